/*
 * Parses the user's monthly subscription list into a PaymentMonthMineResult after recording the
 * status code.
 */
package com.sina.book.parser;

import com.sina.book.data.PaymentMonthMine;
import com.sina.book.data.PaymentMonthMineResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的包月：{"count":N, "item":[{pay_id, pay_open, begin_time, end_time}]}
 */
public class PaymentMonthMineParser extends BaseParser {

    @Override
    protected Object parse(String result) throws JSONException {
        parseDataContent(result);
        JSONObject json = new JSONObject(result);
        PaymentMonthMineResult mineResult = new PaymentMonthMineResult();
        // count is read from its own field, not from the item array's length, so the two can
        // differ.
        mineResult.setCount(json.optInt("count"));
        JSONArray items = json.optJSONArray("item");
        // A missing item array leaves the result's list as PaymentMonthMineResult created it.
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject obj = items.getJSONObject(i);
                PaymentMonthMine item = new PaymentMonthMine();
                item.setPayId(obj.optInt("pay_id"));
                item.setPayOpen(obj.optString("pay_open"));
                item.setBeginTime(obj.optString("begin_time"));
                item.setEndTime(obj.optString("end_time"));
                // Items are appended to the list returned by getItem(), which must be non-null.
                mineResult.getItem().add(item);
            }
        }
        return mineResult;
    }
}
