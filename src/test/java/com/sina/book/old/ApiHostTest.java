/*
 * Checks that the book.api.host system property sends the app's own HTTP calls to another host
 * while keeping their paths and queries. Each test starts a JDK HttpServer on a free loopback port
 * and points the property at it. It then fires requests through ModelFactory, and in the first
 * test also through HttpTask, and waits for them to arrive or end. A finally block restores the
 * earlier property value and stops the server, so later tests see their usual host.
 */
package com.sina.book.old;

import com.sina.book.AppTest;
import com.sina.book.api.CommonCallback;
import com.sina.book.control.HttpTask;
import com.sina.book.control.RequestParams;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.BookInfo;
import com.sina.book.parser.BookParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertTrue;

/**
 * book.api.host：app 自己的请求（Retrofit 模型的绝对 https 地址与旧的 HttpUtil 请求）都改发到它指的主机，路径与参数不变。
 */
public class ApiHostTest extends AppTest {

    @Test
    public void requestsGoToTheConfiguredHost() throws Exception {
        // The handler runs on the server's own threads while the test thread reads the list, hence
        // the synchronized wrapper.
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the OS pick a free port; the chosen one is read back through getAddress()
        // when building the host URL.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI().toString());
            // A minimal JSON reply with status code 0, so both callers get a parseable body
            // instead of a transport error.
            byte[] body = "{\"status\":{\"code\":0,\"msg\":\"\"}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        // Saved so the finally block can put the previous value back.
        String host = System.getProperty("book.api.host");
        System.setProperty("book.api.host", "http://127.0.0.1:" + other.getAddress().getPort());
        try {
            ModelFactory.getBookInfoModel().getBookInfo("100001", new CommonCallback<BookInfo>() {
                @Override
                public void success(Call<BookInfo> call, Response<BookInfo> response) {
                }
            });
            RequestParams params = new RequestParams();
            // The URL names an unrelated host; the final assertion expects only its path and query
            // to reach the local server, with further parameters appended after them.
            params.put("url", "http://books.example/interface/c/recommend.php?page=1&perpage=20");
            params.put("httpmethod", "GET");
            new HttpTask(new BookParser(), (byte) 0).start(new RequestParams[]{params});
            // Two requests are expected, one from the model and one from HttpTask; waiting for
            // both keeps the server alive until each has been recorded.
            assertTrue(until(() -> seen.size() == 2));
        } finally {
            System.setProperty("book.api.host", host);
            other.stop(0);
        }
        // The assertions run after cleanup, so a failure here still leaves the property restored;
        // seen.toString() lists every captured URI as the failure message.
        assertTrue(seen.toString(), seen.stream().anyMatch(u -> u.startsWith("/interface/cv1/bookinfo.php?") && u.contains("bid=100001")));
        // The trailing "&" shows that the original query is kept first and the added parameters
        // follow it.
        assertTrue(seen.toString(), seen.stream().anyMatch(u -> u.startsWith("/interface/c/recommend.php?page=1&perpage=20&")));
    }

    /** 服务端出错（500，没有回包）：回调不崩，收尾的 mustRun 照常跑 */
    @Test
    public void aServerErrorStillEndsTheRequest() throws Exception {
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            // A length of -1 tells HttpServer that no response body follows, so the client sees a
            // bare 500.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        other.start();
        String host = System.getProperty("book.api.host");
        System.setProperty("book.api.host", "http://127.0.0.1:" + other.getAddress().getPort());
        AtomicBoolean ended = new AtomicBoolean();
        try {
            ModelFactory.getBookInfoModel().getBookInfo("100001", new CommonCallback<BookInfo>() {
                @Override
                public void success(Call<BookInfo> call, Response<BookInfo> response) {
                }

                // The test relies on mustRun being called even when the call fails; setting the
                // flag there lets until observe the end of the request.
                @Override
                public void mustRun(Call<BookInfo> call) {
                    ended.set(true);
                }
            });
            assertTrue(until(ended::get));
        } finally {
            System.setProperty("book.api.host", host);
            other.stop(0);
        }
    }
}
