/*
 * Parses recharge options into a RechargeBean, reading the amounts first and then the payment
 * types.
 */
package com.sina.book.parser;

import com.sina.book.data.RechargeBean;
import com.sina.book.data.RechargeWay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值选项：{"amounts":[600, 1000, ...]（阅读币）, "paytypes":[{"type", "name"}]}
 */
public class RechargeChooseParser extends BaseParser {

    @Override
    protected Object parse(String result) throws JSONException {
        parseDataContent(result);
        JSONObject json = new JSONObject(result);
        RechargeBean bean = new RechargeBean();
        // amounts is required: without it getJSONArray throws and the whole result is null.
        JSONArray amounts = json.getJSONArray("amounts");
        for (int i = 0; i < amounts.length(); i++) {
            bean.getAmountList().add(amounts.getInt(i));
        }
        JSONArray payTypes = json.optJSONArray("paytypes");
        // Payment types are optional; the null check in the loop condition skips them when they
        // are absent.
        for (int i = 0; payTypes != null && i < payTypes.length(); i++) {
            JSONObject item = payTypes.getJSONObject(i);
            bean.getPayTypes().add(new RechargeWay(item.optString("type"), item.optString("name")));
        }
        return bean;
    }
}
