/*
 * Keeps response bytes in a concurrent map keyed by the full request URL, including the query.
 */
package com.sina.book.net.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;
import retrofit2.Response;

/**
 * GET 响应体的内存缓存，以请求地址为键
 */
public class CacheStore {
    private final Map<String, byte[]> cache = new ConcurrentHashMap<>();

    public byte[] get(Request request) {
        return cache.get(request.url().toString());
    }

    public void put(Response<?> response, byte[] bytes) {
        // Null bytes, such as a failed serialization returns, are not stored.
        if (bytes != null) {
            cache.put(response.raw().request().url().toString(), bytes);
        }
    }
}
