// 替身（stand-in）：app 的书城服务端，127.0.0.1 上的小 HTTP 服务。
package bookservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 替身：app 的书城服务端（stand-in for the app's book service）。
 * 127.0.0.1 上的小 HTTP 服务（JDK 的 com.sun.net.httpserver），只回答 app 调用的路径：
 * /interface/cv1/*.php 与相对路径（rank/list、book/{id}/info、chapter/…）、旧一代的 /interface/c/*.php、
 * WebView 打开的 /dpool/newbook/… H5 页面，封面图 /cover/、字体 /fonts/、头像 /avatar/；其余 /interface/ 路径答 status 1，别的 404。
 * 发出的网址都指向本服务自己的地址（取自请求的 Host 头）。
 * 答案都由随附的书目（resources/bookservice/catalogue.json）和内存里的用户状态算出：
 * 登录建号、书架、阅读进度、签到、任务、评论、摘抄、邀请码、余额与购买。
 * 余额只能经充值增加，而充值走的计费替身一律回答未支付。手机验证码打印在控制台。
 * 独立运行：java bookservice.BookServer [端口]（0 为任选空闲端口），打印地址；
 * 测试里：BookServer.start(0) 得到 url()，设为 book.api.host，用完 stop()。
 */
public class BookServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** 一个路径的处理：返回 Map/List 答 JSON，String 答 HTML，null 答 404 */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** 以状态码回绝请求（5 未登录，4 余额不足，97 已领取，98 次数过多…） */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** 一次请求：路径参数、查询参数与表单字段合在 p 里；body 为原始请求体 */
    static class Req {
        String method, path, type;
        byte[] body;
        final Map<String, String> p = new HashMap<>();
        Store store;

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** 按 access_token 找到的用户，找不到为 null */
        Store.User user() {
            return store.byToken(p("access_token"));
        }

        /** 须登录的接口：找不到用户答 5 */
        Store.User need() {
            Store.User u = user();
            if (u == null) throw new Fail(5, "请先登录");
            return u;
        }
    }

    /** 本次请求所到的本服务地址（http://Host 头），发出的网址都用它 */
    private static final ThreadLocal<String> BASE = new ThreadLocal<>();
    private static final Pattern BOOK_PATH = Pattern.compile("book/([^/]+)/(\\w+)");

    final Catalogue cat;
    final Store store;
    final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    private BookServer(int port) throws IOException {
        cat = Catalogue.load();
        store = new Store(cat);
        BookRoutes.register(this);
        UserRoutes.register(this);
        SocialRoutes.register(this);
        ShopRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** 在 127.0.0.1 的 port 端口（0 为任选）启动 */
    public static BookServer start(int port) throws IOException {
        return new BookServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** 给 book.api.host 的地址，如 http://127.0.0.1:8765 */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** 只给测试代码用：最近发给 phone 的验证码（即控制台上打印的那个），没有为 null */
    public String code(String phone) {
        return store.codes.get(phone);
    }

    /** 只给测试代码用：uid 的用户付清一笔 amount 阅读币的充值，记入充值记录（app 经计费替身一律未支付） */
    public void pay(String uid, int amount) {
        Store.User u = store.byUid(uid);
        u.balance += amount;
        u.payLog.add(0, m("time", Store.now(), "amount", String.valueOf(amount), "recharge_source", "支付宝", "order_id", "R" + store.nextId(), "type", 0));
    }

    /** 只给测试代码用：uid 的用户在书 bid 上记下的阅读进度（章节 id），没有为 null */
    public String progress(String uid, String bid) {
        String[] p = store.byUid(uid).progress.get(bid);
        return p == null ? null : p[0];
    }

    public static void main(String[] args) throws IOException {
        BookServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("书城服务替身已启动: " + s.url());
    }

    void on(Route route, String... keys) {
        for (String k : keys) routes.put(k, route);
    }

    /** 把请求路径化成路由键：cv1 的接口去掉前缀，旧接口加 c/，H5 页面加 h5/ */
    static String key(String path, Map<String, String> p) {
        String k;
        if (path.startsWith("/interface/cv1/")) {
            k = path.substring(15);
            Matcher m = BOOK_PATH.matcher(k);
            if (m.matches()) {
                p.put("book_id", m.group(1));
                k = "book/*/" + m.group(2);
            }
        } else if (path.startsWith("/interface/c/")) {
            k = "c/" + path.substring(13);
        } else if (path.matches("/(cover|fonts|avatar)/[^/]+")) {
            p.put("file", path.substring(path.lastIndexOf('/') + 1));
            k = path.substring(0, path.lastIndexOf('/') + 1);
        } else if (path.startsWith("/dpool/newbook/") || path.startsWith("/client/")) {
            k = "h5/" + path.substring(path.lastIndexOf('/') + 1);
        } else {
            k = path;
        }
        return k;
    }

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.store = store;
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        parse(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = r.body = readAll(ex.getRequestBody());
        String type = r.type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), r.p);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        BASE.set(host == null ? url() : "http://" + host);
        Route route = routes.get(key(r.path, r.p));
        Object out;
        try {
            synchronized (store) {
                out = route == null ? null : route.handle(r);
            }
        } catch (Fail f) {
            out = fail(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out = fail(1, "服务内部错误: " + e);
        }
        if (out == null && r.path.startsWith("/interface/")) out = fail(1, "没有这个接口");
        int code = out == null ? 404 : 200;
        byte[] bytes = out instanceof byte[] ? (byte[]) out
                : (out == null ? "not found" : out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? (r.path.endsWith(".png") ? "image/png" : "application/octet-stream")
                : out instanceof String ? "text/html; charset=utf-8" : out == null ? "text/plain" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                into.put(k, v);
            }
        }
    }

    /** 本服务自己的地址，如 http://127.0.0.1:8765 */
    static String base() {
        String b = BASE.get();
        return b == null ? "http://127.0.0.1" : b;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- JSON 小工具 ----

    /** 依次的键值对组成有序 Map */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> status(int code, String msg) {
        return m("code", code, "msg", msg);
    }

    /** 成功的答复：status{code:0} 加上给出的字段 */
    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> map = m("status", status(0, "成功"));
        map.putAll(m(kv));
        return map;
    }

    static Map<String, Object> fail(int code, String msg) {
        return m("status", status(code, msg));
    }

    /** 第 page 页（从 1 起），每页 size 条；size 不大于 0（app 以 -1 要全部）为一页全部 */
    static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) size = Math.max(all.size(), 1);
        int from = Math.max(page - 1, 0) * Math.max(size, 1);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static boolean hasMore(List<?> all, int page, int size) {
        if (size <= 0) return false;
        return Math.max(page, 1) * size < all.size();
    }
}
