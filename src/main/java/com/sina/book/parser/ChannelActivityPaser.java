/*
 * Parses a channel activity response into a ChannelActivityInfo. It does not read the status code,
 * so getCode stays null.
 */
package com.sina.book.parser;

import com.sina.book.data.ChannelActivityInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道推广活动：{"state_code":0 有活动, "desc", "sub_desc", "button_desc"}
 */
public class ChannelActivityPaser extends BaseParser {

    @Override
    protected Object parse(String result) throws JSONException {
        JSONObject json = new JSONObject(result);
        ChannelActivityInfo info = new ChannelActivityInfo();
        // state_code is required: getInt throws when it is missing, so parseString returns null.
        // The text fields fall back to empty strings.
        info.setStateCode(json.getInt("state_code"));
        info.setDesc(json.optString("desc"));
        info.setSubDesc(json.optString("sub_desc"));
        info.setButtonDesc(json.optString("button_desc"));
        return info;
    }
}
