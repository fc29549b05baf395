package com.sina.book.parser;

import com.sina.book.data.ChannelActivityInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道推广活动：{"status":{"code"}, "desc", "sub_desc", "button_desc"}
 */
public class ChannelActivityPaser extends BaseParser {

    @Override
    protected Object parse(String result) throws JSONException {
        JSONObject json = new JSONObject(result);
        ChannelActivityInfo info = new ChannelActivityInfo();
        info.setStateCode(json.getJSONObject("status").getInt("code"));
        info.setDesc(json.optString("desc"));
        info.setSubDesc(json.optString("sub_desc"));
        info.setButtonDesc(json.optString("button_desc"));
        return info;
    }
}
