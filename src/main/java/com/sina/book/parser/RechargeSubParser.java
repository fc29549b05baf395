/*
 * Reads the status code and returns the order's url string.
 */
package com.sina.book.parser;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值下单：{"url":"支付页地址"}，没有地址时结果为 null
 */
public class RechargeSubParser extends BaseParser {

    @Override
    protected Object parse(String result) throws JSONException {
        parseDataContent(result);
        String url = new JSONObject(result).optString("url");
        // optString gives an empty string for a missing url, which is turned into null here.
        return TextUtils.isEmpty(url) ? null : url;
    }
}
