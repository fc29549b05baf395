/*
 * Apache HttpClient helpers: network labels, editing and signing query strings, a client with
 * 20-second timeouts, and GET, form POST and multipart image POST. Every request URL first passes
 * through applyHost, so the book.api.host system property redirects all of them while keeping the
 * path and query. addAuthCode2Url signs the current query through AccountUtil.getSign and stores
 * the result with setURLParams.
 */
package com.sina.book.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.book.utils.AccountUtil;
import com.sina.book.utils.net.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

/**
 * 旧版网络请求工具（RequestTask 使用）
 */
public class HttpUtil {

    /**
     * Milliseconds, used for both the connect timeout and the socket read timeout.
     */
    private static final int TIMEOUT = 20000;

    public static boolean isConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }

    /**
     * 作为 apn_access 参数上报的网络类型
     */
    public static String getNetworkType(Context context) {
        // Any constant not listed here maps to "unknown".
        switch (NetworkUtils.getNetworkType(context)) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_2_G:
                return "2g";
            case NETWORK_3_G:
                return "3g";
            case NETWORK_4_G:
                return "4g";
            case NETWORK_NO:
                return "none";
            default:
                return "unknown";
        }
    }

    /**
     * 设置 url 的参数：已有同名参数时替换其值，否则追加；值做 UTF-8 编码
     */
    public static String setURLParams(String url, String key, String value) {
        String pair;
        try {
            // A null value is sent as an empty one, which gives "key=".
            pair = key + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            pair = key + "=";
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return url + "?" + pair;
        }
        // The leading "&" lets the first parameter match the same "&key=" search as the others,
        // and it stops "xkey=" from matching "key=".
        String query = "&" + url.substring(q + 1);
        int at = query.indexOf("&" + key + "=");
        if (at < 0) {
            // When the key is absent, the pair is appended, with "&" added only if the URL doesn't
            // already end in "?" or "&".
            return url + (url.endsWith("?") || url.endsWith("&") ? "" : "&") + pair;
        }
        // The pair after the matched "&" is replaced up to the next "&" or the end, and only the
        // first match is changed. E.g. url "a?x=1&k=2&y=3", key k, value 9: query "&x=1&k=2&y=3",
        // at 4, end 8, query becomes "&x=1&k=9&y=3", and the result is "a?x=1&k=9&y=3".
        int end = query.indexOf('&', at + 1);
        query = query.substring(0, at + 1) + pair + (end < 0 ? "" : query.substring(end));
        return url.substring(0, q + 1) + query.substring(1);
    }

    /**
     * 加上校验码 authcode：对调用方给出的查询串签名
     */
    public static String addAuthCode2Url(String url) {
        int q = url.indexOf('?');
        // Everything after "?" is signed without user data, and a URL with no query signs an empty
        // string.
        return setURLParams(url, "authcode", AccountUtil.getSign(q < 0 ? "" : url.substring(q + 1), false));
    }

    /**
     * 旧接口都是 http 地址，连接只登记 http
     */
    public static HttpClient getHttpClient(Context context) {
        // A stalled connect or read fails after 20 s as an IOException from execute.
        RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT).setSocketTimeout(TIMEOUT).build();
        Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
        // BasicHttpClientConnectionManager holds a single connection, so one client serves one
        // request at a time.
        return HttpClientBuilder.create().setConnectionManager(new BasicHttpClientConnectionManager(registry))
                .setDefaultRequestConfig(config).build();
    }

    public static HttpResponse doGetRequest(HttpClient client, String url) throws IOException {
        return client.execute(new HttpGet(applyHost(url)));
    }

    public static HttpResponse doPostRequest(HttpClient client, String url, List<NameValuePair> params)
            throws IOException {
        HttpPost post = new HttpPost(applyHost(url));
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        return client.execute(post);
    }

    /**
     * multipart/form-data：表单参数之后带一张 JPEG 图片，字段名为 name
     */
    public static HttpResponse doFilePostRequest(HttpClient client, String url, List<NameValuePair> params,
                                                 Bitmap image, String name) throws IOException {
        // The timestamp varies the boundary on each call, and the body must not contain the
        // boundary text.
        String boundary = "----SinaBook" + System.currentTimeMillis();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (NameValuePair p : params) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getName() + "\"\r\n\r\n"
                    + p.getValue() + "\r\n").getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + name
                + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
        // The image bytes go into the same buffer right after the file part's headers, so the
        // whole body is built in memory before it is sent.
        image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
        entity.setContentType("multipart/form-data; boundary=" + boundary);
        HttpPost post = new HttpPost(applyHost(url));
        post.setEntity(entity);
        return client.execute(post);
    }

    /**
     * Buffers the whole stream and decodes it as UTF-8; the stream is not closed here.
     */
    public static String inputStream2String(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * 设置了 book.api.host（如 http://127.0.0.1:8765）时，请求的协议、主机、端口都换成它
     */
    private static String applyHost(String url) throws IOException {
        String host = System.getProperty("book.api.host");
        if (host == null || host.isEmpty()) {
            return url;
        }
        URL u = new URL(url);
        URL to = new URL(host);
        return new URL(to.getProtocol(), to.getHost(), to.getPort(), u.getFile()).toString();
    }
}
