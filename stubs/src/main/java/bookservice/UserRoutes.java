// 替身（stand-in）：app 书城服务端的一部分，见 BookServer。
package bookservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import bookservice.BookServer.Fail;
import bookservice.BookServer.Req;
import bookservice.Catalogue.Book;
import bookservice.Catalogue.Chapter;
import bookservice.Store.User;

import static bookservice.BookServer.hasMore;
import static bookservice.BookServer.m;
import static bookservice.BookServer.ok;
import static bookservice.BookServer.page;

/**
 * 书城服务替身里按用户的接口：登录与账号、书架与进度、签到、任务与等级、福利、章节正文与购买、充值与消费记录，
 * 以及旧一代 interface/c 的收藏与充值接口。
 */
class UserRoutes {
    /** 等级所需经验 */
    static final int[] LEVELS = {0, 100, 300, 600, 1000, 1500, 2100, 2800, 3600, 4500};
    private final Catalogue cat;
    private final Store store;

    private UserRoutes(BookServer s) {
        cat = s.cat;
        store = s.store;
    }

    static void register(BookServer s) {
        UserRoutes u = new UserRoutes(s);
        s.on(u::login, "access_token.php");
        s.on(r -> {
            // 旧令牌仍可用：启动时 app 发出刷新的同时还在用旧令牌发别的请求（任务轨迹、账户等）
            User x = r.need();
            x.token = store(s).newToken();
            store(s).tokens.put(x.token, x);
            return ok("token", x.token);
        }, "access_refresh_token.php");
        s.on(u::sendCode, "verificate_code_send.php");
        s.on(r -> {
            User x = store(s).byUid(r.p("uid"));
            if (x == null) x = r.need();
            return ok("userinfo", m("screen_name", x.name, "profile_image_url", x.avatar));
        }, "getuserinfo.php");
        s.on(u::account, "userinfo.php");
        s.on(u::updateInfo, "update_userinfo.php");
        s.on(u::uploadAvatar, "upload_avatar.php");
        s.on(r -> {
            User x = store(s).byUid(r.p("file"));
            return x == null ? null : x.avatarPic;
        }, "/avatar/");
        s.on(r -> ok("data", u.binds(r.need())), "get_bindinfo.php");
        s.on(u::bind, "vaccount_bind.php");
        s.on(u::changePhone, "change_phone.php");
        s.on(r -> {
            String device = r.user() == null ? "" : r.user().key;
            return ok("data", store(s).agreedDevices.contains(device) ? m() : m("privacy_agree", m("title", "用户协议与隐私政策",
                    "agree_desc", "欢迎使用本书城。我们只为提供阅读服务处理必要的信息，请阅读并同意《用户协议》与《隐私政策》。")));
        }, "devicePrivacyAgree/getDevicePrivacyAgree");
        s.on(r -> {
            store(s).agreedDevices.add(r.need().key);
            return ok();
        }, "devicePrivacyAgree/addAgreeDevice");
        // 只收下、不处理的上报
        s.on(r -> ok(), "send_getui_device.php", "statistics.php", "share_weibo.php", "alarm.php", "chapter_error_report.php");
        s.on(u::readTime, "readTime/addUserReadTime");
        s.on(r -> ok("data", m("read_time", r.need().readMinutes)), "readTime/getUserReadTime");
        s.on(u::uploadShelf, "bookshelf_upload.php");
        s.on(u::downloadShelf, "bookshelf_down.php");
        s.on(u::collect, "collect.php", "del_collect.php", "c/collect.php", "c/del_collect.php");
        s.on(u::collected, "collectlist_sync.php", "c/collectlist_sync.php");
        s.on(u::setProgress, "set_read_process.php");
        s.on(u::history, "get_read_history.php");
        s.on(u::recommend, "recommend/getRecommendInfo", "recommend/addRecommend");
        s.on(u::sign, "sign.php");
        s.on(r -> {
            User x = r.need();
            return ok("data", m("day_count", u.signRun(x), "is_sign", x.signDays.contains(Store.today()) ? 1 : 0));
        }, "sign/dayCount");
        s.on(u::tasks, "task_list.php");
        s.on(r -> {
            User x = r.need();
            return ok("data", m("tracklist", store(s).cat.tasks.stream().filter(t -> !x.done.contains(Store.period(t)))
                    .map(t -> m("task_id", String.valueOf(t.id), "condition_id", t.condition)).collect(Collectors.toList())));
        }, "task_track.php");
        s.on(u::taskCondition, "task_condition_complete.php");
        s.on(u::claim, "task_complete.php");
        s.on(u::checkTask, "task_check_complete.php");
        s.on(r -> {
            User x = r.need();
            x.exp += Math.max(0, r.i("count", 1)) * ("4".equals(r.p("exception_id")) ? 5 : 2);
            return ok();
        }, "set_exception.php");
        s.on(r -> ok("data", m("level", String.valueOf(level(r.need().exp)), "voucherData", String.valueOf(level(r.need().exp) * 10))), "get_user_level.php");
        s.on(u::exception, "get_user_exception.php");
        s.on(u::vip, "get_vip_level.php");
        s.on(u::welfareList, "give_user_list.php");
        s.on(u::welfareGive, "give_done.php");
        s.on(r -> ok("data", m("vouchers", r.need().vouchers)), "readerVou/getDayVouchers");
        s.on(u::chapterPrice, "chaptersingle.php");
        s.on(u::chapter, "chapter.php");
        s.on(u::batchTips, "chapter_batch_buy.php");
        s.on(u::prebuy, "chapter_batch_download_prebuy.php");
        s.on(r -> {
            User x = r.need();
            Book b = u.book(r.p("bid"));
            u.buy(x, u.chapters(b, r.p("cids"), r.p("chapter_step")));
            return ok("data", m("buy_sucss", true));
        }, "chapter_batch_download_buy.php");
        s.on(u::download, "chapter_batch_download_done.php");
        s.on(r -> ok(), "chapter_batch_download.php");
        s.on(r -> {
            Book b = u.book(r.p("book_id"));
            // 限免 "1"、不限免 "2"：书目里限免的书，登录用户在限免中读它
            String free = b.limit_free ? "1" : "2";
            return ok("data", m("is_book_limit_free", free, "is_user_limit_free", free, "is_user_month_pack", r.need().packUntil > System.currentTimeMillis() ? "2" : "1",
                    "paytype", Catalogue.payType(b)));
        }, "check_book_userinfo.php");
        s.on(u::recharge, "recharge_sub.php", "c/recharge_sub.php", "c/recharge_customize.php");
        s.on(r -> {
            Integer paid = r.need().orders.get(r.p("order_id"));
            throw new Fail(1, paid == null ? "订单不存在" : "订单未支付");
        }, "recharge_order.php");
        s.on(u::consumeLog, "consumelog.php", "c/consumelog.php");
        s.on(u::payPage, "h5/charge.php", "h5/money.php", "h5/voucher.php", "h5/voucherlist.php");
        s.on(r -> ok("amounts", Arrays.asList(600, 1000, 3000, 5000, 10000), "paytypes",
                Arrays.asList(m("type", "alipay", "name", "支付宝"), m("type", "weixin", "name", "微信支付"))), "c/recharge_choose.php");
        s.on(u::batchCollect, "c/collect_batch.php");
        s.on(r -> ok("state_code", 1, "desc", "暂无活动", "sub_desc", "", "button_desc", ""), "c/getuseract.php");
    }

    static Store store(BookServer s) {
        return s.store;
    }

    Book book(String id) {
        Book b = cat.book(id);
        if (b == null) throw new Fail(499, "该书已下架");
        return b;
    }

    static int level(int exp) {
        return level(exp, LEVELS);
    }

    /** 从 1 起的等级：steps 为各级所需的值 */
    static int level(int v, int[] steps) {
        int l = 0;
        while (l + 1 < steps.length && v >= steps[l + 1]) l++;
        return l + 1;
    }

    // ---- 登录与账号 ----

    /**
     * code 为 登录方式前缀 + 凭据：imei_设备号（游客）、tel_验证码（配 phone_number，须与发出的一致）、
     * wx_/qq_/wb_/hw_ + 第三方令牌（openid 有值时以它为身份）。scope=token_logout 时先注销 current_token。
     */
    Object login(Req r) {
        String code = r.p("code");
        int cut = code.indexOf('_');
        String kind = cut < 0 ? "" : code.substring(0, cut), cred = cut < 0 ? "" : code.substring(cut + 1);
        User current = store.byToken(r.p("current_token"));
        if ("token_logout".equals(r.p("scope")) && current != null) {
            store.tokens.values().removeIf(x -> x == current);
            current.token = null;
        }
        String key;
        switch (kind) {
            case "imei":
                key = cred;
                break;
            case "tel":
                String phone = r.p("phone_number");
                if (cred.isEmpty() || !cred.equals(store.codes.get(phone))) throw new Fail(2, "验证码错误");
                store.codes.remove(phone);
                key = phone;
                break;
            case "wx":
            case "qq":
            case "wb":
            case "hw":
                key = r.p("openid").isEmpty() ? cred : r.p("openid");
                break;
            default:
                throw new Fail(1, "不支持的登录方式");
        }
        if (key.isEmpty()) throw new Fail(1, "登录凭据为空");
        boolean isNew = !store.accounts.containsKey(kind + ":" + key);
        User u = store.login(kind, key);
        if (isNew && "tel".equals(kind)) {
            u.phone = key;
            u.name = "书友" + key.substring(Math.max(0, key.length() - 4));
        }
        if (!r.p("name").isEmpty()) u.name = r.p("name");
        if (!r.p("avatar").isEmpty()) u.avatar = r.p("avatar");
        u.binds.add(kind);
        // 游客记下本机上次用的正式登录方式，下次静默登录时告诉 app
        if (!"imei".equals(kind) && current != null && "imei".equals(current.kind)) current.lastKind = kind;
        return ok("token", u.token, "userinfo", m("uid", u.uid, "screen_name", u.name, "profile_image_url", u.avatar, "gender", u.gender,
                "last_login_type", u.lastKind == null ? u.kind : u.lastKind, "user_type", isNew ? "new" : "old"));
    }

    /** 发验证码：打印在控制台；同一号码一天最多 5 次，再多答 98 */
    Object sendCode(Req r) {
        String phone = r.p("phone_number");
        if (!phone.matches("1\\d{10}")) throw new Fail(1, "手机号格式不正确");
        if (store.codeCount.merge(phone + "@" + Store.today(), 1, Integer::sum) > 5) throw new Fail(98, "今天发送次数过多，请明天再试");
        String code = store.newCode();
        store.codes.put(phone, code);
        System.out.println("[书城服务替身] 发给 " + phone + " 的验证码（" + r.p("send_type") + "）: " + code);
        return ok();
    }

    Object account(Req r) {
        User u = r.need();
        return ok("data", m("balance", String.valueOf(u.balance), "voucher", String.valueOf(u.vouchers), "integral", String.valueOf(u.integral),
                "level", String.valueOf(level(u.exp)), "vip", String.valueOf(vipLevel(u)), "bind_tel", u.phone,
                "vip_card", m("name", u.packUntil > System.currentTimeMillis() ? ShopRoutes.pack(u.packId)[1] : "", "icon", "", "end_time", u.packUntil / 1000)));
    }

    Object updateInfo(Req r) {
        User u = r.need();
        if (!r.p("username").isEmpty()) {
            for (User o : store.accounts.values())
                if (o != u && o.name.equals(r.p("username"))) throw new Fail(1, "昵称已被使用");
            u.name = r.p("username");
        }
        if (!r.p("avatar").isEmpty()) u.avatar = r.p("avatar");
        if (!r.p("gender").isEmpty()) u.gender = r.p("gender");
        return ok();
    }

    /** 上传头像：存下 multipart 里文件部分的字节，由本服务的 /avatar/ 发出 */
    Object uploadAvatar(Req r) {
        User u = r.need();
        String all = new String(r.body, StandardCharsets.ISO_8859_1), boundary = r.type == null ? "" : r.type.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
        int at = all.indexOf("filename="), from = at < 0 ? -1 : all.indexOf("\r\n\r\n", at) + 4, to = from < 4 ? -1 : all.indexOf("\r\n--" + boundary, from);
        if (to < 0) throw new Fail(1, "没有收到头像文件");
        u.avatarPic = Arrays.copyOfRange(r.body, from, to);
        u.avatar = BookServer.base() + "/avatar/" + u.uid + "?v=" + System.currentTimeMillis();
        return ok("data", m("url", u.avatar));
    }

    List<Object> binds(User u) {
        return u.binds.stream().filter(k -> !"imei".equals(k)).map(k -> m("vendor", k, "oauth_vendor", k,
                "current_account", k.equals(u.kind) ? "1" : "0", "tel", "tel".equals(k) ? u.phone : "")).collect(Collectors.toList());
    }

    /**
     * 解绑（bind_status 2），或两步绑定：verify_type 1 先核对（tel 核验证码），data.code 答 1 可直接绑、
     * 2 该身份在别的账号上（那边还有别的登录方式，可解绑过来）、4 它是那个账号唯一的登录方式，并发 bind_skey；
     * 第二步带 ret_verify=bind_skey 才绑上，身份从原账号移到当前账号
     */
    Object bind(Req r) {
        User u = r.need();
        String type = r.p("type");
        if ("2".equals(r.p("bind_status"))) {
            if (type.equals(u.kind)) throw new Fail(1, "不能解绑当前登录的账号");
            u.binds.remove(type);
            store.accounts.entrySet().removeIf(e -> e.getValue() == u && e.getKey().startsWith(type + ":"));
            if ("tel".equals(type)) u.phone = "";
            return ok("data", m("code", "0", "msg", "解绑成功", "bind_skey", "", "bind_uid", u.uid));
        }
        String id = "tel".equals(type) ? r.p("phone_number") : r.p("openid").isEmpty() ? r.p("code") : r.p("openid");
        User other = store.accounts.get(type + ":" + id);
        if (other == u) other = null;
        boolean only = other != null && other.binds.stream().filter(k -> !"imei".equals(k)).count() <= 1;
        if ("1".equals(r.p("verify_type"))) {
            if ("tel".equals(type)) {
                if (!r.p("code").equals(store.codes.get(id))) throw new Fail(2, "验证码错误");
                store.codes.remove(id);
            }
            u.skey = store.newToken();
            return ok("data", m("code", other == null ? "1" : only ? "4" : "2", "msg", other == null ? "" : only
                    ? "该账号是" + other.name + "唯一的登录方式，无法绑定" : "该账号已绑定" + other.name + "，解绑原账号后绑定到当前账号？",
                    "bind_skey", u.skey, "bind_uid", other == null ? u.uid : other.uid));
        }
        if (u.skey.isEmpty() || !u.skey.equals(r.p("ret_verify"))) throw new Fail(1, "请先验证要绑定的账号");
        if (only) throw new Fail(1, "该账号是" + other.name + "唯一的登录方式，无法绑定");
        if (other != null) {
            other.binds.remove(type);
            if ("tel".equals(type)) other.phone = "";
        }
        store.accounts.put(type + ":" + id, u);
        if ("tel".equals(type)) u.phone = id;
        u.binds.add(type);
        u.skey = "";
        return ok("data", m("code", "1", "msg", "绑定成功", "bind_skey", "", "bind_uid", u.uid));
    }

    /** 换绑手机：is_check=1 核对旧号并发 bind_skey；再带新号的验证码与 bind_skey 换号 */
    Object changePhone(Req r) {
        User u = r.need();
        if ("1".equals(r.p("is_check"))) {
            if (!r.p("old_tel").equals(u.phone)) throw new Fail(1, "原手机号不正确");
            u.skey = store.newToken();
            return ok("data", m("bind_skey", u.skey));
        }
        String phone = r.p("new_tel");
        if (u.skey.isEmpty() || !u.skey.equals(r.p("ret_verify"))) throw new Fail(1, "请先验证原手机号");
        if (!r.p("code").equals(store.codes.get(phone))) throw new Fail(2, "验证码错误");
        store.codes.remove(phone);
        store.accounts.remove("tel:" + u.phone);
        store.accounts.put("tel:" + phone, u);
        u.phone = phone;
        u.skey = "";
        return ok("data", m("bind_skey", ""));
    }

    /** 阅读时长（分钟）计入本周；本周满 60 分钟达成周任务 601 */
    Object readTime(Req r) {
        User u = r.need();
        if (!Store.week().equals(u.readWeek)) {
            u.readWeek = Store.week();
            u.readMinutes = 0;
        }
        u.readMinutes += Math.max(0, r.i("rtime", 0));
        if (u.readMinutes >= 60) store.complete(u, "601");
        return ok();
    }

    // ---- 书架、进度、历史 ----

    Object uploadShelf(Req r) {
        User u = r.need();
        JsonElement e = JsonParser.parseString(r.p("booklist"));
        if (!e.isJsonObject()) throw new Fail(1, "书架数据有误");
        u.shelf = e.getAsJsonObject();
        return ok();
    }

    /** 云书架：上传过的分组，书的信息按书目刷新，已下架的书去掉 */
    Object downloadShelf(Req r) {
        User u = r.need();
        JsonObject shelf = u.shelf == null ? new JsonObject() : u.shelf.deepCopy();
        if (!shelf.has("groups")) shelf.add("groups", new com.google.gson.JsonArray());
        for (JsonElement g : shelf.getAsJsonArray("groups")) {
            com.google.gson.JsonArray books = g.getAsJsonObject().getAsJsonArray("onlineBooks");
            if (books == null) continue;
            for (int i = books.size() - 1; i >= 0; i--) {
                JsonObject ob = books.get(i).getAsJsonObject();
                Book b = cat.book(ob.has("bookId") ? ob.get("bookId").getAsString() : "");
                if (b == null) {
                    books.remove(i);
                    continue;
                }
                String[] p = u.progress.get(b.id);
                Chapter c = p == null ? null : cat.chapter(b, p[0]);
                ob.add("bookInfo", BookServer.GSON.toJsonTree(Catalogue.shelfInfo(b, c == null ? b.chapters.get(0) : c)));
            }
        }
        return ok("data", m("booklist", shelf));
    }

    /** 收藏（collect.php）与取消收藏（del_collect.php） */
    Object collect(Req r) {
        User u = r.need();
        if (r.path.endsWith("del_collect.php")) u.collected.remove(r.p("bid"));
        else if (!u.collected.add(book(r.p("bid")).id) && r.path.startsWith("/interface/c/")) throw new Fail(11, "已在书架中");
        return ok();
    }

    /** 收藏同步：旧一代带 books（本地书号，| 分隔），答出要删和要加的书 */
    Object collected(Req r) {
        User u = r.need();
        List<String> local = Arrays.stream(r.p("books").split("\\|")).filter(x -> !x.isEmpty()).collect(Collectors.toList());
        for (String bid : local) if (cat.book(bid) != null && r.p("etag").isEmpty()) u.collected.add(bid);
        List<Object> books = u.collected.stream().map(cat::book).map(Catalogue::oldBook).collect(Collectors.toList());
        return ok("etag", String.valueOf(u.collected.hashCode()), "books", books,
                "del_books", local.stream().filter(x -> !u.collected.contains(x)).collect(Collectors.toList()),
                "update_books", u.collected.stream().filter(x -> !local.contains(x)).map(cat::book).map(Catalogue::oldBook).collect(Collectors.toList()));
    }

    static Object batchCollectResult(User u, String books, Catalogue cat) {
        Map<String, Object> res = m();
        for (String bid : books.split("\\|")) {
            if (bid.isEmpty()) continue;
            res.put(bid, cat.book(bid) == null ? 0 : u.collected.add(bid) ? 1 : 2);
        }
        return res;
    }

    Object batchCollect(Req r) {
        return ok("books", batchCollectResult(r.need(), r.p("books"), cat));
    }

    Object setProgress(Req r) {
        User u = r.need();
        Book b = book(r.p("bid"));
        // 加书架时不带章节（AddExceptionModel）：收下，进度不变
        if (r.p("cid").isEmpty()) return ok("data", m("bid", b.id, "cid", ""));
        Chapter c = cat.chapter(b, r.p("cid"));
        if (c == null) throw new Fail(1, "章节不存在");
        u.progress.remove(b.id);
        u.progress.put(b.id, new String[]{c.id, String.valueOf(System.currentTimeMillis() / 1000)});
        return ok("data", m("bid", b.id, "cid", c.id));
    }

    Object history(Req r) {
        User u = r.need();
        List<Object> books = new ArrayList<>();
        u.progress.forEach((bid, p) -> {
            Book b = cat.book(bid);
            Chapter c = cat.chapter(b, p[0]);
            if (c != null) books.add(m("bookId", b.id, "chapterId", c.id, "chapterName", c.title, "chapterReadTime", p[1],
                    "chapterIsVip", c.vip() ? "Y" : "N", "intro", b.intro, "shortName", b.title, "cover", Catalogue.cover(b), "chargeMode", Catalogue.payType(b)));
        });
        Collections.reverse(books);
        return ok("data", m("books", books));
    }

    /** 章末“推荐本章”：每人每章一次 */
    Object recommend(Req r) {
        User u = r.need();
        String key = r.p("book_id") + "/" + r.p("chapter_id");
        if (r.path.endsWith("addRecommend")) {
            if (!u.recommended.add(key)) throw new Fail(97, "已经推荐过了");
            store.recommends.merge(key, 1, Integer::sum);
        }
        return ok("data", m("book_id", r.p("book_id"), "chapter_id", r.p("chapter_id"), "num", store.recommends.getOrDefault(key, 0),
                "user_recommend_status", u.recommended.contains(key) ? "1" : "0"));
    }

    // ---- 签到、任务、等级、福利 ----

    /** 连续签到天数（今天未签时从昨天算起） */
    int signRun(User u) {
        LocalDate d = LocalDate.now();
        if (!u.signDays.contains(d.toString())) d = d.minusDays(1);
        int n = 0;
        while (u.signDays.contains(d.toString())) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    /** 今天的签到题：问书目里某本书的作者，单选，答案为从 1 起的序号 */
    Map<String, Object> question() {
        Book b = cat.books.get(LocalDate.now().getDayOfYear() % cat.books.size());
        List<String> options = cat.books.stream().map(x -> x.author).distinct().filter(a -> !a.equals(b.author)).limit(3).collect(Collectors.toList());
        options.add(LocalDate.now().getDayOfMonth() % (options.size() + 1), b.author);
        return m("qid", LocalDate.now().toString(), "qtype", "1", "title", "《" + b.title + "》的作者是？", "options", options,
                "answer", String.valueOf(options.indexOf(b.author) + 1));
    }

    /** dosign=1 为签到（一天一次，再签答 97；带了题号就得答对；奖 2 积分），否则答签到信息与今天的题 */
    Object sign(Req r) {
        User u = r.need();
        Map<String, Object> q = question();
        if ("1".equals(r.p("dosign"))) {
            if (u.signDays.contains(Store.today())) throw new Fail(97, "今天已经签到过了");
            if (!r.p("qid").isEmpty() && !r.p("ans").replaceAll("\\D", "").equals(q.get("answer"))) throw new Fail(1, "回答不正确，再想想");
            u.signDays.add(Store.today());
            Store.integral(u, 2, "每日签到");
        }
        q.put("answers", u.signDays.contains(Store.today()) ? Collections.singletonList(q.get("answer")) : new ArrayList<>());
        q.remove("answer");
        return ok("data", m("day_count", signRun(u), "is_sign", u.signDays.contains(Store.today()) ? 1 : 0, "question", q));
    }

    /** 任务状态：1 已领取，2 可领取，3 未完成（app 对有跳转的显示“前往”，点了按跳转码去做） */
    Object tasks(Req r) {
        User u = r.need();
        return ok("data", cat.tasks.stream().map(t -> {
            String key = Store.period(t);
            int st = u.claimed.contains(key) ? 1 : u.done.contains(key) ? 2 : 3;
            return m("task_id", t.id, "task_name", t.name, "task_cate_id", t.cate, "task_type", Integer.parseInt(t.condition), "task_status", st,
                    "complete_progress", u.done.contains(key) ? 1 : 0, "complete_condition", 1, "vouchers_price", t.vouchers, "exception_data", "10",
                    "integral", t.integral, "url_redirect_code", t.redirect, "url_redirect", "", "tips", m("task_name", t.name, "task_intro", t.intro));
        }).collect(Collectors.toList()));
    }

    /** app 报告任务条件达成；同一周期再报答 97 */
    Object taskCondition(Req r) {
        User u = r.need();
        Catalogue.Task t = store.task(r.p("task_id"));
        if (t == null || !t.condition.equals(r.p("task_condition_id"))) throw new Fail(1, "任务不存在");
        if (!u.done.add(Store.period(t))) throw new Fail(97, "任务已完成");
        return ok("data", m("task_id", String.valueOf(t.id)));
    }

    /** 领奖：条件达成才可领，领过再领答 97；奖励为代金券与积分 */
    Object claim(Req r) {
        User u = r.need();
        Catalogue.Task t = store.task(r.p("task_id"));
        if (t == null) throw new Fail(1, "任务不存在");
        String key = Store.period(t);
        if (u.claimed.contains(key)) throw new Fail(97, "奖励已领取");
        if (!u.done.contains(key)) throw new Fail(1, "任务尚未完成");
        u.claimed.add(key);
        u.vouchers += Integer.parseInt(t.vouchers);
        Store.integral(u, Integer.parseInt(t.integral), "完成任务：" + t.name);
        u.exp += 10;
        u.welfare.add(m("cover", "", "title", t.name, "give_type", "1", "amount", t.vouchers, "form_time", Store.now(), "now_time", Store.now(),
                "vocher_end_time", LocalDate.now().plusDays(30).toString()));
        return ok("data", m("vouchers_price", t.vouchers, "task_integral", t.integral, "task_name", t.name));
    }

    /** 余额不足时查充值任务（task_code 95）的情况 */
    Object checkTask(Req r) {
        User u = r.need();
        return ok("data", m("task_code", u.payLog.isEmpty() ? "95" : "0", "v_amount", "0"));
    }

    Object exception(Req r) {
        User u = r.need();
        int l = level(u.exp);
        int next = l < LEVELS.length ? LEVELS[l] : LEVELS[LEVELS.length - 1];
        List<Object> levels = new ArrayList<>();
        for (int i = 0; i < LEVELS.length; i++) levels.add(m("level", String.valueOf(i + 1), "exceptionData", String.valueOf(LEVELS[i]), "voucherData", String.valueOf(i * 10)));
        return ok("data", m("level", String.valueOf(l), "nextLevel", String.valueOf(Math.min(l + 1, LEVELS.length)), "excpeitonData", String.valueOf(u.exp),
                "nextExcpetionData", String.valueOf(next), "nextVoucherData", String.valueOf(l * 10), "levelData", levels,
                "actData", Arrays.asList(m("title", "每日签到", "times", "1", "textExtra", "", "exceptionData", "2", "maxExceptionData", "2"),
                        m("title", "领取任务奖励", "times", "不限", "textExtra", "", "exceptionData", "10", "maxExceptionData", "60"))));
    }

    static final int[] VIP_MONEY = {0, 5000, 20000};

    static int paid(User u) {
        return u.payLog.stream().mapToInt(p -> Integer.parseInt(String.valueOf(p.get("amount")))).sum();
    }

    static int vipLevel(User u) {
        return paid(u) >= VIP_MONEY[2] ? 2 : paid(u) >= VIP_MONEY[1] ? 1 : 0;
    }

    /** 会员等级按累计充值（分）算，未充值为 0 级 */
    Object vip(Req r) {
        User u = r.need();
        int paid = paid(u);
        int[] money = VIP_MONEY;
        int l = vipLevel(u);
        List<Object> levels = new ArrayList<>();
        for (int i = 0; i < money.length; i++) levels.add(m("level", String.valueOf(i), "money", String.valueOf(money[i]), "discount", String.valueOf(100 - i * 5)));
        return ok("data", m("level", String.valueOf(l), "excpeitonData", String.valueOf(paid), "nextExcpetionData", String.valueOf(money[Math.min(l + 1, 2)]),
                "levelData", levels, "vipDesc", Collections.singletonList(m("title", "会员折扣", "content", "累计充值越多，购买章节折扣越大")),
                "vipCard", u.packUntil > System.currentTimeMillis() ? m("name", ShopRoutes.pack(u.packId)[1], "startTime", String.valueOf(u.packFrom / 1000),
                        "endTime", String.valueOf(u.packUntil / 1000), "time", String.valueOf(System.currentTimeMillis() / 1000)) : null));
    }

    /** 福利记录：领到的任务奖励与阅读福利；一条都没有答 11 */
    Object welfareList(Req r) {
        User u = r.need();
        if (u.welfare.isEmpty()) throw new Fail(11, "暂无福利");
        List<Map<String, Object>> l = new ArrayList<>(u.welfare);
        Collections.reverse(l);
        return ok("data", m("page_info", m("totalPage", (l.size() + 9) / 10), "list", page(l, r.i("page", 1), 10)));
    }

    /** 阅读中的福利：每个位置每天一份 5 代金券，再领答 97 */
    Object welfareGive(Req r) {
        User u = r.need();
        if (!u.claimed.add("give@" + r.p("position_type") + "@" + Store.today())) throw new Fail(97, "今天的福利已领取");
        u.vouchers += 5;
        Map<String, Object> w = m("cover", "", "title", "阅读福利", "give_type", "1", "amount", "5", "form_time", Store.now(), "now_time", Store.now(),
                "vocher_end_time", LocalDate.now().plusDays(7).toString());
        u.welfare.add(w);
        return ok("data", m("title", "阅读福利", "cover", "", "position_type", r.p("position_type"), "now_time", Store.now(), "vocher_end_time", w.get("vocher_end_time")));
    }

    // ---- 章节正文与购买 ----

    boolean readable(User u, Chapter c) {
        return !c.vip() || u != null && (u.bought.contains(c.id) || u.packUntil > System.currentTimeMillis());
    }

    /** 单章价格：checked "1" 为须付费，has_buy Y/N */
    Object chapterPrice(Req r) {
        User u = r.need();
        Book b = book(r.p("bid"));
        Chapter c = cat.chapter(b, r.p("cid"));
        if (c == null) throw new Fail(1, "章节不存在");
        return ok("chapter", m("c_id", c.id, "checked", c.vip() ? "1" : "0", "has_buy", readable(u, c) ? "Y" : "N",
                "price", String.valueOf(Catalogue.price(c)), "balance", String.valueOf(u.balance)));
    }

    static Map<String, Object> single(Chapter c) {
        return c == null ? m() : m("chapter_id", c.id, "chapter_name", c.title, "is_vip", c.vip() ? "Y" : "N", "s_num", String.valueOf(c.num));
    }

    /** 章节正文（Base64）；未购买的 VIP 章答 3 */
    Object chapter(Req r) {
        Book b = book(r.p("bid"));
        Chapter c = cat.chapter(b, r.p("cid"));
        if (c == null) throw new Fail(1, "章节不存在");
        if (!readable(r.user(), c)) throw new Fail(3, "本章为VIP章节（" + Catalogue.price(c) + "阅读币），购买后阅读");
        store.read(b.id);
        return ok("book_id", b.id, "chapter_id", c.id, "title", c.title, "s_num", String.valueOf(c.num), "is_vip", c.vip() ? "Y" : "N",
                "content", Base64.getEncoder().encodeToString(c.text.getBytes(StandardCharsets.UTF_8)),
                "pre_chapter", single(c.num > 1 ? b.chapters.get(c.num - 2) : null), "next_chapter", single(c.num < b.chapters.size() ? b.chapters.get(c.num) : null));
    }

    /**
     * 所指的章节：cids 为空是整本；chapter_step 为章节号时是 cids 到它的一段；多个 cids 就是它们；
     * 只有一个时 chapter_step 为从它起的章数（0 或空为一章，非数字为到最后）
     */
    List<Chapter> chapters(Book b, String cids, String step) {
        List<String> ids = Arrays.stream(cids.split("[,_]")).filter(x -> !x.isEmpty()).collect(Collectors.toList()); // 预购以“_”分隔
        if (ids.isEmpty()) return b.chapters;
        Chapter to = cat.chapter(b, step);
        if (ids.size() > 1 && to == null) return ids.stream().map(id -> cat.chapter(b, id)).filter(x -> x != null).collect(Collectors.toList());
        Chapter from = cat.chapter(b, ids.get(0));
        if (from == null) throw new Fail(1, "章节不存在");
        int n;
        try {
            n = to != null ? to.num - from.num + 1 : Integer.parseInt(step);
        } catch (NumberFormatException e) {
            n = step.isEmpty() ? 1 : b.chapters.size();
        }
        return b.chapters.subList(from.num - 1, Math.min(b.chapters.size(), from.num - 1 + Math.max(n, 1)));
    }

    /** 买下未买的 VIP 章：余额不够答 4，余额只从这里减 */
    void buy(User u, List<Chapter> list) {
        List<Chapter> need = list.stream().filter(c -> !readable(u, c)).collect(Collectors.toList());
        int cost = need.stream().mapToInt(Catalogue::price).sum();
        if (cost > u.balance) throw new Fail(4, "余额不足，需要" + cost + "阅读币，当前余额" + u.balance);
        u.balance -= cost;
        for (Chapter c : need) {
            u.bought.add(c.id);
            u.chapterLog.add(m("time", Store.now(), "title", c.title, "price", String.valueOf(Catalogue.price(c)), "voucher_price", "0",
                    "book_id", c.book.id, "charpter_id", c.id, "is_vip", "Y", "order_num", String.valueOf(c.num)));
        }
    }

    /** 批量购买的档位：从 cid 起还没买的 VIP 章可买 1、5、10 章或全部 */
    Object batchTips(Req r) {
        User u = r.need();
        Book b = book(r.p("bid"));
        long left = chapters(b, r.p("cid"), "all").stream().filter(c -> !readable(u, c)).count();
        List<String> tips = new ArrayList<>();
        for (int n : new int[]{1, 5, 10}) if (n < left) tips.add(String.valueOf(n));
        if (left > 0) tips.add("all");
        return ok("bath_tip", tips);
    }

    Object prebuy(Req r) {
        User u = r.need();
        Book b = book(r.p("bid"));
        List<Chapter> list = chapters(b, r.p("cids"), "");
        List<Chapter> toBuy = list.stream().filter(c -> !readable(u, c)).collect(Collectors.toList());
        int cost = toBuy.stream().mapToInt(Catalogue::price).sum(), full = toBuy.stream().mapToInt(c -> c.price).sum();
        // 余额够买的：按章序买到余额不够为止
        List<Chapter> affordable = new ArrayList<>();
        int sum = 0;
        for (Chapter c : toBuy) {
            if (sum + Catalogue.price(c) > u.balance) break;
            sum += Catalogue.price(c);
            affordable.add(c);
        }
        return ok("data", m("can_pay", cost <= u.balance ? "1" : "0", "buy_price", String.valueOf(cost), "discount_money", String.valueOf(full - cost),
                "paytype", Catalogue.payType(b)),
                "buy_tips", m("use_vb", cost > 0 ? "1" : "0", "free_cids", ids(list.stream().filter(c -> !c.vip())),
                        "has_buy_cids", ids(list.stream().filter(c -> c.vip() && readable(u, c))), "can_buy_cids", ids(affordable.stream())));
    }

    static List<String> ids(java.util.stream.Stream<Chapter> s) {
        return s.map(c -> c.id).collect(Collectors.toList());
    }

    /** 下载章节：JSON 数组，每章一个带 status 的对象（1000 成功，正文为明文；未购买的 VIP 章答 4） */
    Object download(Req r) {
        User u = r.user();
        Book b = book(r.p("bid"));
        List<Object> out = new ArrayList<>();
        for (Chapter c : chapters(b, r.p("cids"), r.p("chapter_step"))) {
            boolean okay = readable(u, c);
            Map<String, Object> d = m("status", BookServer.status(okay ? 1000 : 4, okay ? "成功" : "《" + c.title + "》未购买"),
                    "book_id", b.id, "chapter_id", c.id, "chapter_name", c.title, "s_num", c.num, "is_vip", c.vip());
            if (okay) d.put("content", c.text);
            out.add(d);
        }
        return out;
    }

    // ---- 充值与消费 ----

    /** 充值下单：只生成未支付的订单，余额不变；支付由计费替身完成，而它一律未支付 */
    Object recharge(Req r) {
        User u = r.need();
        int amount = r.i("amount", 0);
        if (amount <= 0) throw new Fail(1, "充值金额有误");
        String order = "R" + store.nextId();
        u.orders.put(order, amount);
        String pay = r.p("paytype").isEmpty() ? r.p("type") : r.p("paytype");
        String url = BookServer.base() + "/dpool/newbook/client/charge.php?order_id=" + order;
        return ok("url", url, "data", m("pay_data", m("params", "order_id=" + order + "&amount=" + amount + "&paytype=" + pay,
                "appId", "", "partnerId", "", "prepayId", order, "nonceStr", store.newToken(), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                "package", "Sign=WXPay", "sign", "", "productName", "阅读币", "productDesc", amount + "阅读币", "requestId", order,
                "amount", String.format("%.2f", amount / 100.0), "url", url, "currency", "CNY", "country", "CN")));
    }

    /** 消费记录：books_list 按书、chapters_list 按章（可限 bid）、vpay_list 充值（只有已支付的） */
    Object consumeLog(Req r) {
        User u = r.need();
        int page = r.i("page", 1), per = r.i("perpage", 20);
        List<Map<String, Object>> list;
        String type = r.p("type");
        if ("books_list".equals(type)) {
            list = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (int i = u.chapterLog.size() - 1; i >= 0; i--) {
                Map<String, Object> c = u.chapterLog.get(i);
                if (seen.contains(c.get("book_id"))) continue;
                seen.add((String) c.get("book_id"));
                list.add(m("time", c.get("time"), "title", cat.book((String) c.get("book_id")).title, "book_id", c.get("book_id"), "type", 1));
            }
        } else if ("chapters_list".equals(type)) {
            list = u.chapterLog.stream().filter(c -> r.p("bid").isEmpty() || r.p("bid").equals(c.get("book_id"))).collect(Collectors.toList());
            Collections.reverse(list);
        } else {
            list = new ArrayList<>(u.payLog);
        }
        List<Map<String, Object>> items = page(list, page, per);
        return r.path.startsWith("/interface/c/") ? ok("list", items, "total_num", list.size(), "has_next", hasMore(list, page, per))
                : ok("consumelog", m("data", items));
    }

    /** 充值、代金券页面（WebView） */
    Object payPage(Req r) {
        User u = r.user();
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>账户</title></head><body>");
        if (u == null) {
            h.append("<p>请先登录</p>");
        } else if (r.path.contains("voucher")) {
            h.append("<h1>代金券</h1><p>可用代金券：").append(u.vouchers).append("</p>");
        } else {
            h.append("<h1>充值</h1><p>当前余额：").append(u.balance).append(" 阅读币</p><p>支付方式：")
                    .append("<a href=\"javascript:H5Help.choosePayType('zhifubao')\">支付宝</a> <a href=\"javascript:H5Help.choosePayType('weixin')\">微信支付</a></p><ul>");
            for (int a : new int[]{600, 1000, 3000, 5000})
                h.append("<li><a href=\"javascript:H5Help.choosePayNum(").append(a).append(")\">").append(a / 100).append(" 元 = ").append(a).append(" 阅读币</a></li>");
            h.append("</ul>");
        }
        return h.append("</body></html>").toString();
    }
}
