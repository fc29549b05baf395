/*
 * Parses a page of recharge records into a ListResult of RechargeDetail. It records the status
 * code first, then the totals and paging flag, then each record.
 */
package com.sina.book.parser;

import com.sina.book.data.ListResult;
import com.sina.book.data.RechargeDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录：{"list":[{time, amount, recharge_source, order_id}], "total_num":N, "has_next":1|0}
 */
public class RechargeDetailParser extends BaseParser {

    @Override
    protected Object parse(String result) throws JSONException {
        parseDataContent(result);
        JSONObject json = new JSONObject(result);
        ListResult<RechargeDetail> listResult = new ListResult<RechargeDetail>();
        listResult.setTotalNum(json.optInt("total_num"));
        // has_next 可能是 1/0，也可能是 true/false
        listResult.setHasNext(json.optBoolean("has_next", json.optInt("has_next") == 1) ? 1 : 0);
        // list is required: a missing list makes parse throw and parseString return null.
        JSONArray list = json.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            RechargeDetail detail = new RechargeDetail();
            detail.setTime(item.optString("time"));
            detail.setAmount(item.optString("amount"));
            detail.setSource(item.optString("recharge_source"));
            detail.setOrderId(item.optString("order_id"));
            listResult.getList().add(detail);
        }
        return listResult;
    }
}
