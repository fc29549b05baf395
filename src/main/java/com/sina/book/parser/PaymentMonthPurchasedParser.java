/*
 * Reads the status code and the pay_open flag into a PaymentMonthPurchased.
 */
package com.sina.book.parser;

import com.sina.book.data.PaymentMonthPurchased;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开通包月：{"pay_open":"Y"|"N"}
 */
public class PaymentMonthPurchasedParser extends BaseParser {

    @Override
    protected Object parse(String result) throws JSONException {
        parseDataContent(result);
        PaymentMonthPurchased purchased = new PaymentMonthPurchased();
        // A missing pay_open gives an empty string, not "N".
        purchased.setPayOpen(new JSONObject(result).optString("pay_open"));
        return purchased;
    }
}
