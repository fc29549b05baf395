// 替身（stand-in）：app 书城服务端的一部分，见 BookServer。
package bookservice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import bookservice.BookServer.Fail;
import bookservice.BookServer.Req;
import bookservice.Catalogue.Book;
import bookservice.Store.Give;
import bookservice.Store.User;

import static bookservice.BookServer.m;
import static bookservice.BookServer.ok;
import static bookservice.BookServer.page;

/**
 * 书城服务替身里花阅读币或积分的接口：包月（新旧两代）、积分商城、推荐票、礼物与粉丝榜，以及旧一代的微盘书。
 * 阅读币与积分不够时一律答 4；阅读币只能经充值增加，而充值一律未支付。
 */
class ShopRoutes {
    /** 包月卡：号、名称、天数、价格（阅读币） */
    static final String[][] PACKS = {{"1", "月卡", "30", "1500"}, {"2", "季卡", "90", "4000"}};
    /** 积分商城：号、名称、所需积分、换得推荐票、换得代金券 */
    static final String[][] MALL = {{"1", "推荐票×1", "30", "1", "0"}, {"2", "推荐票×5", "120", "5", "0"}, {"3", "代金券×10", "50", "0", "10"}};
    /** 礼物：号、名称、单价（阅读币，也是送出一份加的粉丝值） */
    static final String[][] GIFTS = {{"1", "鲜花", "10"}, {"2", "咖啡", "50"}, {"3", "蛋糕", "100"}, {"4", "钻石", "500"}};
    /** 粉丝等级所需粉丝值 */
    static final int[] FANS = {0, 100, 500, 2000, 5000};
    private final Store store;

    private ShopRoutes(BookServer s) {
        store = s.store;
    }

    static void register(BookServer s) {
        ShopRoutes h = new ShopRoutes(s);
        s.on(r -> ok("data", m("list", page(Arrays.asList(PACKS), r.i("page", 1), 20).stream().map(p -> m("pack_id", p[0], "title", p[1],
                "intro", p[2] + "天内畅读全站" + s.cat.books.stream().filter(b -> !Catalogue.free(b)).count() + "本VIP书的全部章节",
                "cover", BookServer.base() + "/cover/pack" + p[0] + ".png", "price", p[3], "days", Integer.parseInt(p[2]))).collect(Collectors.toList()))),
                "book_month_pack_list.php");
        s.on(r -> {
            User u = r.need();
            String[] p = pack(r.p("pack_id"));
            return ok("data", m("endTime", (Math.max(u.packUntil, System.currentTimeMillis()) + days(p)) / 1000, "price", p[3], "balance", String.valueOf(u.balance)));
        }, "book_month_pack_dialog.php");
        s.on(h::buyPack, "book_month_pack_buy.php", "c/suite_buy.php");
        s.on(h::myPack, "c/suite_my.php");
        // 旧一代的微盘书：书目里没有微盘书，登录用户得到空列表
        s.on(r -> {
            r.need();
            return ok("total", 0, "books", new ArrayList<>());
        }, "c/vdisk_list.php");
        s.on(r -> ok("data", m("banner", Arrays.asList(m("img", BookServer.base() + "/cover/mall.png")), "list", Arrays.stream(MALL)
                .map(g -> m("mall_id", g[0], "title", g[1], "cover", BookServer.base() + "/cover/mall" + g[0] + ".png", "integral", g[2])).collect(Collectors.toList()))),
                "integal_mall.php");
        s.on(r -> {
            String[] g = mall(r.p("mall_id"));
            return ok("data", m("title", g[1], "integral", g[2], "user_integral", String.valueOf(r.need().integral)));
        }, "integral_pay_info.php");
        s.on(h::exchange, "integral_do_pay.php");
        s.on(r -> ok("data", page(r.need().integralLog, r.i("page", 1), 20)), "integral_list.php");
        s.on(r -> ok("data", m("ticket_num", r.need().tickets)), "recomTicket/userTicketNum");
        s.on(h::vote, "recomTicket/giveBookTicket");
        s.on(r -> ok("data", Arrays.stream(GIFTS).map(g -> m("gift_id", g[0], "gift_name", g[1], "gift_price", Integer.parseInt(g[2]),
                "gift_icon_img_url", icon(g[0]))).collect(Collectors.toList())), "gift/getGiftList");
        s.on(h::sendGift, "gift/buyGiveBookGift");
        s.on(h::giveInfo, "gift/getBookDetailFansGiveInfo");
        s.on(h::bookFans, "fans/getBookFansList");
        s.on(h::userFans, "fans/getUserFansList");
        s.on(h::giftRecord, "gift/getUserBuyGiftList");
    }

    static String[] find(String[][] all, String id, String what) {
        for (String[] x : all) if (x[0].equals(id)) return x;
        throw new Fail(1, "没有这个" + what);
    }

    static String[] pack(String id) {
        return find(PACKS, id, "包月卡");
    }

    static String[] mall(String id) {
        return find(MALL, id, "商品");
    }

    static long days(String[] pack) {
        return Long.parseLong(pack[2]) * 24 * 3600 * 1000;
    }

    static String icon(String gift) {
        return BookServer.base() + "/cover/gift" + gift + ".png";
    }

    /** 买包月卡（旧一代为 suite_buy.php?suite_id）：余额不够答 4，买了从现在或原到期时间起顺延 */
    Object buyPack(Req r) {
        User u = r.need();
        String[] p = pack(r.p("pack_id").isEmpty() ? r.p("suite_id") : r.p("pack_id"));
        int price = Integer.parseInt(p[3]);
        if (u.balance < price) throw new Fail(4, "余额不足，" + p[1] + "需要" + price + "阅读币，当前余额" + u.balance);
        u.balance -= price;
        long now = System.currentTimeMillis();
        if (u.packUntil < now) u.packFrom = now;
        u.packUntil = Math.max(u.packUntil, now) + days(p);
        u.packId = p[0];
        return ok("data", m("endAt", u.packUntil / 1000), "pay_open", "Y");
    }

    /** 旧一代我的包月：买过时一条，pay_open 在有效期内为 Y */
    Object myPack(Req r) {
        User u = r.need();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Object> items = new ArrayList<>();
        if (u.packId != null) items.add(m("pay_id", Integer.parseInt(u.packId), "pay_open", u.packUntil > System.currentTimeMillis() ? "Y" : "N",
                "begin_time", f.format(new Date(u.packFrom)), "end_time", f.format(new Date(u.packUntil))));
        return ok("count", items.size(), "item", items);
    }

    /** 积分兑换：积分不够答 4，够了扣积分、给推荐票或代金券 */
    Object exchange(Req r) {
        User u = r.need();
        String[] g = mall(r.p("mall_id"));
        int cost = Integer.parseInt(g[2]);
        if (u.integral < cost) throw new Fail(4, "积分不足，兑换" + g[1] + "需要" + cost + "积分，当前" + u.integral + "积分");
        Store.integral(u, -cost, "兑换" + g[1]);
        u.tickets += Integer.parseInt(g[3]);
        u.vouchers += Integer.parseInt(g[4]);
        return ok();
    }

    Book book(Req r) {
        Book b = store.cat.book(r.p("book_id"));
        if (b == null) throw new Fail(499, "该书已下架");
        return b;
    }

    Give give(User u, Book b, int type, int num) {
        Give g = new Give();
        g.bid = b.id;
        g.uid = u.uid;
        g.type = type;
        g.num = num;
        g.time = System.currentTimeMillis();
        store.gives.add(0, g);
        return g;
    }

    /** 投推荐票：票不够答 4 */
    Object vote(Req r) {
        User u = r.need();
        Book b = book(r);
        int n = r.i("ticket_num", 1);
        if (n < 1) throw new Fail(1, "请选择票数");
        if (n > u.tickets) throw new Fail(4, "推荐票不足，当前有" + u.tickets + "张");
        u.tickets -= n;
        give(u, b, 0, n);
        return ok();
    }

    /** 送礼物：单价 × 份数从阅读币扣，不够答 4；花的阅读币计入粉丝值 */
    Object sendGift(Req r) {
        User u = r.need();
        Book b = book(r);
        String[] gift = find(GIFTS, r.p("gift_id"), "礼物");
        int n = r.i("buy_give_num", 1), cost = n * Integer.parseInt(gift[2]);
        if (n < 1) throw new Fail(1, "请选择份数");
        if (cost > u.balance) throw new Fail(4, "余额不足，需要" + cost + "阅读币，当前余额" + u.balance);
        u.balance -= cost;
        Give g = give(u, b, 1, n);
        g.gift = gift[0];
        g.value = cost;
        return ok();
    }

    /** 每位书友在这本书上的粉丝值，从高到低 */
    Map<String, Integer> fans(String bid) {
        Map<String, Integer> v = new LinkedHashMap<>();
        store.gives.stream().filter(g -> g.bid.equals(bid) && g.value > 0).forEach(g -> v.merge(g.uid, g.value, Integer::sum));
        return v.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (a, b) -> a, LinkedHashMap::new));
    }

    /** FansWithGiftListBean：type 0 粉丝（give_num 为粉丝值），1 礼物或推荐票 */
    Map<String, Object> fan(String uid, int type, int num, String icon, int value) {
        User w = store.byUid(uid);
        return m("type", type, "username", w == null ? "书友" + uid : w.name, "user_avatar", w == null ? "" : w.avatar,
                "fans_level", UserRoutes.level(value, FANS), "give_num", String.valueOf(num), "gift_icon_img_url", icon);
    }

    Map<String, Object> fan(Give g) {
        return fan(g.uid, g.type, g.num, g.gift == null ? "" : icon(g.gift), fans(g.bid).getOrDefault(g.uid, 0));
    }

    /** 书详情的票与礼物：总票数、礼物份数、最近 5 次 */
    Object giveInfo(Req r) {
        Book b = book(r);
        List<Give> l = store.gives.stream().filter(g -> g.bid.equals(b.id)).collect(Collectors.toList());
        return ok("data", m("ticket_num", l.stream().filter(g -> g.type == 0).mapToInt(g -> g.num).sum(),
                "gift_num", l.stream().filter(g -> g.type == 1).mapToInt(g -> g.num).sum(),
                "give_list", l.stream().limit(5).map(this::fan).collect(Collectors.toList())));
    }

    /** 粉丝榜：先是按粉丝值排的粉丝，再是最近送的礼物；每页 20 条 */
    Object bookFans(Req r) {
        Book b = book(r);
        List<Object> l = fans(b.id).entrySet().stream().map(e -> fan(e.getKey(), 0, e.getValue(), "", e.getValue())).collect(Collectors.toList());
        store.gives.stream().filter(g -> g.bid.equals(b.id) && g.type == 1).forEach(g -> l.add(fan(g)));
        return ok("data", page(l, r.i("page", 1), 20));
    }

    /** 我的粉丝等级：我送过礼物的书 */
    Object userFans(Req r) {
        User u = r.need();
        List<Object> l = store.cat.books.stream().filter(b -> fans(b.id).containsKey(u.uid)).map(b -> {
            int v = fans(b.id).get(u.uid);
            return m("book_id", b.id, "book_name", b.title, "cover", Catalogue.cover(b), "fans_level", UserRoutes.level(v, FANS), "fans_value", String.valueOf(v));
        }).collect(Collectors.toList());
        return ok("data", m("list", page(l, r.i("page", 1), 20)));
    }

    /** 我送出的礼物，最近的在前，每页 20 条 */
    Object giftRecord(Req r) {
        User u = r.need();
        return ok("data", m("buy_gifts", page(store.gives.stream().filter(g -> g.uid.equals(u.uid) && g.type == 1).map(g -> m("type", 0,
                "buy_ym", new SimpleDateFormat("yyyy-MM").format(new Date(g.time)), "sum_amount", String.valueOf(g.value), "created_at", String.valueOf(g.time / 1000),
                "give_num", String.valueOf(g.num), "book_name", store.cat.book(g.bid).title, "gift_icon_img_url", icon(g.gift))).collect(Collectors.toList()), r.i("page", 1), 20)));
    }
}
