/*
 * One cached response string with its lifetime and save time, both in milliseconds.
 */
package com.sina.book.control;

/**
 * 一条按 url 缓存的响应；cacheTime 小于 0 表示不过期
 */
public class DataCacheBean {

    private String mData;
    private long mCacheTime;
    private long mSaveTime;

    public DataCacheBean(String data, long cacheTime, long saveTime) {
        mData = data;
        mCacheTime = cacheTime;
        mSaveTime = saveTime;
    }

    public String getData() {
        return mData;
    }

    public boolean isValid() {
        // Example: saved at 1000 with lifetime 500, it stays valid through 1500 inclusive; a
        // lifetime of 0 is valid only within the same millisecond.
        return mCacheTime < 0 || System.currentTimeMillis() - mSaveTime <= mCacheTime;
    }
}
