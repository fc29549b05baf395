// 替身（stand-in）：app 书城服务端的一部分，见 BookServer。
package bookservice;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * 书城服务替身在内存里的状态：账号与令牌、验证码、每个用户的书架、进度、购买、签到、任务，
 * 以及全站的评论、摘抄与阅读次数。服务停了就没了。
 */
class Store {
    static class User {
        final String uid, kind, key;
        String token, name, avatar = "", gender = "N", phone = "", lastKind, skey = "";
        /** 阅读币余额：只有充值能加，而充值替身一律未支付 */
        int balance, vouchers, integral, exp, readMinutes, seenZans, seenReplies, tickets;
        long packFrom, packUntil;
        String readWeek, packId;
        byte[] avatarPic;
        JsonObject shelf;
        /** 阅读进度：书 → {章节, 时间}，最近读的在最后 */
        final LinkedHashMap<String, String[]> progress = new LinkedHashMap<>();
        final Set<String> bought = new HashSet<>(), collected = new TreeSet<>(), signDays = new TreeSet<>(),
                done = new HashSet<>(), claimed = new HashSet<>(), recommended = new HashSet<>(), binds = new TreeSet<>();
        final List<Map<String, Object>> chapterLog = new ArrayList<>(), payLog = new ArrayList<>(), integralLog = new ArrayList<>();
        final Map<String, Integer> orders = new HashMap<>();
        final List<Map<String, Object>> welfare = new ArrayList<>();
        String inviter;
        final List<Map<String, Object>> invitees = new ArrayList<>();

        User(String uid, String kind, String key) {
            this.uid = uid;
            this.kind = kind;
            this.key = key;
        }

        String inviteCode() {
            return "BK" + uid;
        }
    }

    /** 评论与回复（回复的 post 指向所属评论） */
    static class Comment {
        String id, bid, uid, content, post, prev;
        int bidType;
        long time;
        boolean deleted;
        final Set<String> zans = new HashSet<>();
        final Set<String> reports = new HashSet<>();
    }

    /** 摘抄 */
    static class Digest {
        String id, bid, cid, uid, title, cover;
        long time;
        boolean deleted;
        final Set<String> zans = new HashSet<>();
    }

    /** 书单：uid 为空的是每个分类一份的精选书单 */
    static class Booklist {
        String id, uid, title, intro;
        List<String> bids;
        long time;
        final Set<String> likes = new HashSet<>();
    }

    /** 投推荐票（type 0）或送礼物（type 1，gift 为礼物号，value 为花的阅读币即加的粉丝值） */
    static class Give {
        String bid, uid, gift;
        int type, num, value;
        long time;
    }

    final Catalogue cat;
    final Map<String, User> accounts = new HashMap<>(), tokens = new HashMap<>();
    /** 手机号 → 最近一次发出的验证码；以及 手机号@日期 → 当天发送次数 */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Integer> codeCount = new HashMap<>();
    final Map<String, Integer> reads = new HashMap<>(), recommends = new HashMap<>(), searches = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Digest> digests = new ArrayList<>();
    final List<Booklist> booklists = new ArrayList<>();
    final List<Give> gives = new ArrayList<>();
    final Set<String> agreedDevices = new HashSet<>();
    private final Random random = new Random();
    private int seq = 10000;

    Store(Catalogue cat) {
        this.cat = cat;
        for (Catalogue.Channel ch : cat.channels)
            for (Catalogue.Cate c : ch.cates) {
                Booklist d = new Booklist();
                d.id = c.id;
                d.title = c.name + "书单";
                d.bids = cat.books.stream().filter(b -> b.c == c).map(b -> b.id).collect(Collectors.toList());
                d.intro = d.bids.stream().map(id -> "《" + cat.book(id).title + "》").collect(Collectors.joining());
                if (!d.bids.isEmpty()) booklists.add(d);
            }
    }

    User byToken(String token) {
        return token == null || token.isEmpty() ? null : tokens.get(token);
    }

    User byUid(String uid) {
        for (User u : accounts.values()) if (u.uid.equals(uid)) return u;
        return null;
    }

    /** 同一登录方式与身份只有一个账号；每次登录发新令牌，之前发的在退出登录前仍有效 */
    User login(String kind, String key) {
        User u = accounts.computeIfAbsent(kind + ":" + key, k -> {
            User n = new User(String.valueOf(++seq), kind, key);
            n.name = "书友" + n.uid;
            return n;
        });
        u.token = newToken();
        tokens.put(u.token, u);
        return u;
    }

    String newToken() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
    }

    String newCode() {
        return String.format("%04d", random.nextInt(10000));
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String week() {
        return new SimpleDateFormat("YYYY-'W'ww").format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 任务周期：cate 1 每日、3 每周，其余一次性 */
    static String period(Catalogue.Task t) {
        return t.id + "@" + (t.cate == 1 ? today() : t.cate == 3 ? week() : "once");
    }

    Catalogue.Task task(String id) {
        for (Catalogue.Task t : cat.tasks) if (String.valueOf(t.id).equals(id)) return t;
        return null;
    }

    /** 积分增减并记入积分明细（IntegralInfoBean.DataBean） */
    static void integral(User u, int amount, String why) {
        u.integral += amount;
        String[] t = now().split(" ");
        u.integralLog.add(0, BookServer.m("integralSourceType", why, "createTimeDate", t[0], "createTimeHours", t[1].substring(0, 5), "amount", amount));
    }

    /** 记一次阅读：总数计入热度，另按天记 */
    void read(String bid) {
        reads.merge(bid, 1, Integer::sum);
        reads.merge(bid + "@" + today(), 1, Integer::sum);
    }

    /** 最近 days 天（含今天）的阅读次数 */
    int readsSince(String bid, int days) {
        int n = 0;
        for (int i = 0; i < days; i++) n += reads.getOrDefault(bid + "@" + java.time.LocalDate.now().minusDays(i), 0);
        return n;
    }

    /** 记下用户达成了某个任务条件（条件号即本地任务类型） */
    void complete(User u, String condition) {
        for (Catalogue.Task t : cat.tasks) if (t.condition.equals(condition)) u.done.add(period(t));
    }
}
