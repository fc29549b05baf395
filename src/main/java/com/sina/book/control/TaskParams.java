/*
 * String-keyed map of a task's inputs; putting a key again replaces its earlier value.
 */
package com.sina.book.control;

import java.util.HashMap;

/**
 * 任务参数：键值对，RequestTask 从中读取 url 与 httpmethod
 */
public class TaskParams {

    private final HashMap<String, Object> mParams = new HashMap<String, Object>();

    public void put(String key, Object value) {
        mParams.put(key, value);
    }

    public Object get(String key) {
        return mParams.get(key);
    }

    /**
     * 值不存在时返回 null
     */
    public String getString(String key) {
        Object value = mParams.get(key);
        // Non-string values are turned into text with toString, so an Integer 5 gives "5".
        return value == null ? null : value.toString();
    }
}
