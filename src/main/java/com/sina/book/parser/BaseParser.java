/*
 * Base class for JSON parsers: subclasses implement parse, and parseString turns a JSONException
 * into a null result.
 */
package com.sina.book.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 解析基类：接口返回 {"status":{"code","msg"}, ...}
 */
public abstract class BaseParser implements IParser {

    private String mCode;

    @Override
    public Object parseString(String jsonString) {
        try {
            return parse(jsonString);
        } catch (JSONException e) {
            return null;
        }
    }

    protected abstract Object parse(String result) throws JSONException;

    /**
     * 读取 status 中的 code
     */
    protected void parseDataContent(String result) throws JSONException {
        JSONObject status = new JSONObject(result).optJSONObject("status");
        // A missing status object leaves the code null; a status without a code gives an empty
        // string.
        mCode = status == null ? null : status.optString("code");
    }

    /** 接口状态码，"0" 为成功 */
    public String getCode() {
        return mCode;
    }
}
