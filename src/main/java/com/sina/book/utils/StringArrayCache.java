/*
 * Keeps string arrays by key in a process-wide map, with every access synchronized on the class so
 * readers and writers on different threads see a consistent map.
 */
package com.sina.book.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 进程内的字符串数组缓存（引导页的预置书籍列表）。
 */
public class StringArrayCache {

    /**
     * Lives as long as the process; only clearCache empties it.
     */
    private static final Map<String, String[]> cache = new HashMap<>();

    public static synchronized void putCached(String key, String[] values) {
        cache.put(key, values);
    }

    /**
     * An empty array when nothing is cached under the key.
     */
    public static synchronized String[] getCached(String key) {
        String[] values = cache.get(key);
        // A miss returns a fresh empty array; a hit returns the stored array itself, so changes to
        // it by a caller show in later reads.
        return values == null ? new String[0] : values;
    }

    public static synchronized void clearCache() {
        cache.clear();
    }
}
