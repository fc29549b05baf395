/*
 * Lazily builds one Retrofit instance and creates both service interfaces from it, so they share
 * one OkHttp client, one Gson and one response cache. Every request goes through an interceptor
 * that rewrites scheme, host and port with withApiHost. Setting the book.api.host system property
 * therefore sends all requests, absolute URLs included, to another server. getInstance is
 * synchronized, so concurrent first calls build only one manager.
 */
package com.sina.book.api;

import com.google.gson.Gson;
import com.sina.book.net.cache.CacheCallAdapterFactory;
import com.sina.book.net.cache.CacheStore;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：createApi() 给 BookApiService，getApiService() 给旧的 ApiService，两者共用一个 OkHttp 客户端
 */
public class RetrofitManager {
    // 相对路径的接口挂在此地址下，与 BookApiService 中的绝对地址同一主机
    private static final String BASE_URL = "https://books.example/interface/cv1/";
    /**
     * The same instance is given to the converter and returned by getGson, so parsing inside and
     * outside Retrofit behaves alike.
     */
    private static final Gson gson = new Gson();
    private static RetrofitManager instance;

    private final BookApiService bookApiService;
    private final ApiService apiService;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // The property is read on every request, so a change takes effect without
                    // rebuilding the client.
                    return chain.proceed(request.newBuilder().url(withApiHost(request.url())).build());
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addCallAdapterFactory(new CacheCallAdapterFactory(new CacheStore()))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        bookApiService = retrofit.create(BookApiService.class);
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 设置了 book.api.host（如 http://127.0.0.1:8765）时，url 的协议、主机、端口都换成它（每个请求与 MyWebView 的页面）
     */
    public static HttpUrl withApiHost(HttpUrl url) {
        String host = System.getProperty("book.api.host");
        HttpUrl to = host == null || host.isEmpty() ? null : HttpUrl.parse(host);
        // A missing, empty or unparsable property leaves the URL unchanged; otherwise path and
        // query stay and only scheme, host and port are swapped. If the property gives no port,
        // HttpUrl reports the scheme's default, so an http value makes the port 80.
        return to == null ? url : url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public BookApiService createApi() {
        return bookApiService;
    }

    public ApiService getApiService() {
        return apiService;
    }

    public static Gson getGson() {
        return gson;
    }
}
