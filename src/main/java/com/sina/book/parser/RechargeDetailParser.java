package com.sina.book.parser;

import com.sina.book.data.ListResult;
import com.sina.book.data.RechargeDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录：{"consumelog":{"total", "has_next", "data":[{time, amount, recharge_source, order_id}]}}
 */
public class RechargeDetailParser extends BaseParser {

    @Override
    protected Object parse(String result) throws JSONException {
        parseDataContent(result);
        JSONObject consumelog = new JSONObject(result).getJSONObject("consumelog");
        ListResult<RechargeDetail> listResult = new ListResult<RechargeDetail>();
        listResult.setTotalNum(consumelog.optInt("total"));
        listResult.setHasNext(consumelog.optInt("has_next"));
        JSONArray data = consumelog.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                RechargeDetail detail = new RechargeDetail();
                detail.setTime(item.optString("time"));
                detail.setAmount(item.optString("amount"));
                detail.setSource(item.optString("recharge_source"));
                detail.setOrderId(item.optString("order_id"));
                listResult.getList().add(detail);
            }
        }
        return listResult;
    }
}
