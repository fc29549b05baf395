/*
 * Exposes only enqueue, so these calls run asynchronously.
 */
package com.sina.book.net.cache;

import retrofit2.Callback;

/**
 * 先回调缓存数据、再回调网络数据的请求（由 CacheCallAdapterFactory 生成）
 */
public interface CacheableCall<T> {
    void enqueue(Callback<T> callback);
}
