/*
 * Retrofit call adapter factory that wraps service methods returning CacheableCall in a CacheCall.
 * For GET requests, enqueue starts a thread that looks up the cache store with a copy of the
 * request, delivers any cached body, then runs the network call, caching successful bodies before
 * delivering them. Other methods go straight to the delegate, with callbacks moved onto the
 * executor. A GET callback can therefore get onResponse twice, cached then network. One
 * WorkerExecutor made per factory is shared by every call it adapts.
 */
package com.sina.book.net.cache;

import okhttp3.Request;

import com.sina.book.utils.display.LogUtil;
import com.sina.book.utils.net.NetworkUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Cache CallAdapter
 */
public class CacheCallAdapterFactory extends CallAdapter.Factory {

    /**
     * Every callback to the caller, cached or network, runs through this executor.
     */
    private final Executor executor;
    private final CacheStore cacheStore;

    public CacheCallAdapterFactory(CacheStore cacheStore) {
        this.cacheStore = cacheStore;
        this.executor = new WorkerExecutor();
    }

    @SuppressWarnings("unchecked")
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try its other factories for any return type that is not
        // CacheableCall.
        if (getRawType(returnType) != CacheableCall.class) {
            return null;
        }

        // A raw CacheableCall with no type argument is rejected at service creation.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("SmartCall must have generic type (e.g., SmartCall<ResponseBody>)");
        }
        // For CacheableCall<Foo> this is Foo, used both by Retrofit to convert the body and by
        // CacheSerializer to store and restore it.
        final Type responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];

        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Object adapt(Call<Object> call) {
                return createCall(call);
            }

            public CacheableCall<?> createCall(
                    Call<Object> call) {
                return new CacheCall(executor, call, responseType(), annotations, retrofit, cacheStore);
            }
        };
    }

    /**
     * Wraps a Retrofit call, adding cache lookup and storage for GET and moving all async
     * callbacks onto callbackExecutor.
     */
    static class CacheCall<T> implements CacheableCall<T>, Call<T> {

        private final Executor callbackExecutor;
        private final Call<T> delegate;
        private final Type responseType;
        private final Annotation[] annotations;
        private final Retrofit retrofit;
        private final CacheStore cacheStore;

        /**
         * Captured once at construction; copyRequest and request() are built from it.
         */
        private final Request pendingRequest;

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public boolean isExecuted() {
            return false;
        }

        @Override
        public Request request() {
            return pendingRequest;
        }

        public CacheCall(Executor callbackExecutor, final Call<T> delegate, Type responseType, Annotation[] annotations, Retrofit retrofit, CacheStore cacheStore) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
            this.responseType = responseType;
            this.annotations = annotations;
            this.retrofit = retrofit;
            this.cacheStore = cacheStore;
            // Reads the delegate's request at construction, so each clone gets its own captured
            // request.
            pendingRequest = createRequest();
        }

        private Request createRequest() {
            return delegate.request();
        }

        // Delivers the cached body first (if any), then the network response, which is also cached.
        public void enqueueWithCache(final Callback<T> callback) {
            // Runs on a fresh thread, so the cache read and deserialization happen off the
            // caller's thread.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    {
                        // The lookup key is a copy of the pending request; null means no entry,
                        // and then only the network result arrives.
                        byte[] cacheBodyBytes = cacheStore.get(copyRequest());
                        if (cacheBodyBytes != null) {
                            // Decoded with the same Retrofit converters and annotations that will
                            // decode the network body, then cast unchecked to T.
                            final T cachedBody = (T) CacheSerializer.deserialize(retrofit, responseType, annotations, cacheBodyBytes);
                            Runnable deliverCacheRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.log(LogUtil.getTag() + "缓存数据");
                                    callback.onResponse(delegate, Response.success(cachedBody));
                                }
                            };
                            // The cached delivery is submitted before the network call starts and
                            // is reported against the delegate call.
                            callbackExecutor.execute(deliverCacheRunnable);
                        }
                    }

                    delegate.enqueue(new Callback<T>() {
                        @Override
                        public void onResponse(final Call<T> call, final Response<T> response) {
                            Runnable deliverRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Only successful responses are written; failures and
                                    // unsuccessful codes reach the callback without touching the
                                    // cache.
                                    if (response.isSuccessful()) {
                                        byte[] bytes = CacheSerializer.serialize(retrofit,
                                                response.body(), getResponseType(), annotations);
                                        // The write happens inside the delivery task, before the
                                        // callback, keyed by the network response.
                                        cacheStore.put(response, bytes);
                                    }
                                    LogUtil.log(LogUtil.getTag() + "网络数据");
                                    callback.onResponse(call, response);
                                }
                            };
                            callbackExecutor.execute(deliverRunnable);
                        }

                        @Override
                        public void onFailure(final Call<T> call, final Throwable t) {
                            Runnable deliverRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(call, t);
                                }
                            };
                            callbackExecutor.execute(deliverRunnable);
                        }
                    });
                }
            };

            // Each enqueue starts its own thread.
            new Thread(runnable).start();

        }

        @Override
        public void enqueue(final Callback<T> callback) {
            // Only GET requests use the cache path.
            if (this.copyRequest().method().equals("GET")) {
                enqueueWithCache(callback);
            } else {
                // Non-GET requests skip the cache entirely; only the callback thread changes.
                delegate.enqueue(new Callback<T>() {
                    @Override
                    public void onResponse(final Call<T> call, final Response<T> response) {
                        callbackExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(call, response);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final Call<T> call, final Throwable t) {
                        callbackExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(call, t);
                            }
                        });
                    }
                });
            }
        }

        public Type getResponseType() {
            return responseType;
        }

        public Request copyRequest() {
            // Builds a new Request from the captured one on each call.
            return pendingRequest.newBuilder().build();
        }

        @Override
        public Call<T> clone() {
            // Wraps a cloned delegate with the same executor, store and converters, so the clone
            // can be enqueued again.
            return new CacheCall<>(callbackExecutor, delegate.clone(), getResponseType(), annotations, retrofit, cacheStore);
        }

        @Override
        public Response<T> execute() throws IOException {
            // Runs the delegate synchronously with no cache read or write and no executor hop.
            return delegate.execute();
        }

        @Override
        public void cancel() {
            // Cancels only the network call; a cached delivery already submitted still reaches the
            // callback.
            delegate.cancel();
        }
    }
}
