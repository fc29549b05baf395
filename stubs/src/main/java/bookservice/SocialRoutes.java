// 替身（stand-in）：app 书城服务端的一部分，见 BookServer。
package bookservice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import bookservice.BookServer.Fail;
import bookservice.BookServer.Req;
import bookservice.Store.Booklist;
import bookservice.Store.Comment;
import bookservice.Store.Digest;
import bookservice.Store.User;

import static bookservice.BookServer.m;
import static bookservice.BookServer.ok;
import static bookservice.BookServer.page;

/**
 * 书城服务替身里用户之间的接口：书评与回复、点赞（一人一次）、举报、删除、我的评论，书友圈，
 * 摘抄，邀请码与关注码。评论的 bid 是书号（bid_type 1）或摘抄号（bid_type 3，app 打开摘抄评论用的类型）。
 */
class SocialRoutes {
    private final Store store;

    private SocialRoutes(BookServer s) {
        store = s.store;
    }

    static void register(BookServer s) {
        SocialRoutes c = new SocialRoutes(s);
        s.on(c::comments, "comment_post_shuo.php");
        s.on(c::post, "comment_post_push.php");
        s.on(c::replies, "comment_reply_list.php");
        s.on(c::reply, "comment_reply_push.php");
        s.on(c::zan, "comment_zan.php");
        s.on(r -> {
            c.comment(r.p("relation_id")).reports.add(r.need().uid);
            return ok();
        }, "comment_report.php");
        s.on(c::delete, "comment_action.php");
        s.on(c::newCount, "comment_my_new.php");
        s.on(r -> {
            User u = r.need();
            return ok("data", c.after(c.mine(u).collect(Collectors.toList()), r.p("last_my_id"), x -> c.userBean(x, u), "last_my_id"));
        }, "comment_manager.php");
        s.on(r -> {
            User u = r.need();
            u.seenZans = c.zansOnMine(u);
            return ok("data", c.after(c.mine(u).filter(x -> !x.zans.isEmpty()).collect(Collectors.toList()), r.p("last_time"), x -> c.userBean(x, u), "last_time"));
        }, "comment_my_zan.php");
        s.on(r -> {
            User u = r.need();
            List<Comment> l = c.repliesToMe(u);
            u.seenReplies = l.size();
            Collections.reverse(l);
            return ok("data", c.after(l, r.p("last_reply_id"), x -> c.userBean(x, u), "last_reply_id"));
        }, "comment_my_reply.php");
        s.on(c::circles, "comment_quan_list.php");
        s.on(r -> ok("data", c.after(c.posts(r.p("quan_id"), r.i("quan_type", 1)), r.p("last_post_id"), x -> c.bean(x, r.user()), "last_post_id")),
                "comment_quan_info.php");
        s.on(r -> ok("data", Arrays.stream(r.p("books").split("[,|]")).filter(b -> !b.isEmpty())
                .map(b -> m("book_id", b, "count", c.posts(b, 1).size())).collect(Collectors.toList())), "comment_post_friend.php");
        s.on(r -> ok("data", m("count", c.posts(r.p("bid"), r.i("bid_type", 1)).size())), "comment_post_bookinfo.php");
        s.on(c::digests, "book_excerpt_list.php");
        s.on(c::pushDigest, "book_excerpt_push.php");
        s.on(c::editDigest, "book_excerpt_edit.php", "book_excerpt_del.php");
        s.on(r -> ok("data", c.digestBean(c.digest(r.p("eid")), r.user())), "book_excerpt_info.php");
        s.on(c::invite, "user_invite_code.php");
        s.on(c::booklists, "book_dan_list.php");
        s.on(c::booklist, "book_dan_info.php");
        s.on(r -> {
            User u = r.need();
            return c.listPage(c.store.booklists.stream().filter(d -> u.uid.equals(d.uid)).collect(Collectors.toList()), r);
        }, "book_dan_my.php");
        s.on(r -> {
            User u = r.need();
            return c.listPage(c.store.booklists.stream().filter(d -> d.likes.contains(u.uid)).collect(Collectors.toList()), r);
        }, "book_dan_mylike.php");
        s.on(r -> {
            User u = r.need();
            Booklist d = c.booklist(r.p("dan_id"));
            if ("2".equals(r.p("like_type"))) d.likes.remove(u.uid);
            else d.likes.add(u.uid);
            return ok();
        }, "book_dan_like.php");
        s.on(c::saveBooklist, "book_dan_push.php", "book_dan_modify.php");
        s.on(r -> {
            User u = r.need();
            return ok("data", m("compCode", "F" + u.uid, "statement", m("header", "我的关注码", "contents", "把关注码告诉书友，对方输入后即可关注你",
                    "footer", "关注码长期有效")));
        }, "compCode/getCompleteCode");
    }

    // ---- 评论 ----

    /** 按游标接着给：游标那一条之后的 10 条；下一页的游标为本页最后一条，给完了为 -1 */
    Map<String, Object> after(List<Comment> all, String cursor, Function<Comment, Object> bean, String key) {
        int from = 0;
        for (int i = 0; i < all.size(); i++) if (all.get(i).id.equals(cursor)) from = i + 1;
        List<Comment> l = all.subList(from, Math.min(all.size(), from + 10));
        return m("list", l.stream().map(bean).collect(Collectors.toList()), key, from + 10 < all.size() ? l.get(l.size() - 1).id : "-1");
    }

    Comment comment(String id) {
        for (Comment x : store.comments) if (x.id.equals(id) && !x.deleted) return x;
        throw new Fail(1, "评论不存在或已删除");
    }

    /** 某本书（或摘抄）下的评论，最新在前 */
    List<Comment> posts(String bid, int bidType) {
        return store.comments.stream().filter(x -> x.post == null && !x.deleted && x.bid.equals(bid) && x.bidType == bidType)
                .sorted(Comparator.comparingLong((Comment x) -> x.time).reversed()).collect(Collectors.toList());
    }

    List<Comment> repliesOf(Comment p) {
        return store.comments.stream().filter(x -> p.id.equals(x.post) && !x.deleted).collect(Collectors.toList());
    }

    Stream<Comment> mine(User u) {
        return store.comments.stream().filter(x -> u.uid.equals(x.uid) && !x.deleted).sorted(Comparator.comparingLong((Comment x) -> x.time).reversed());
    }

    int zansOnMine(User u) {
        return mine(u).mapToInt(x -> x.zans.size()).sum();
    }

    /** 别人对我的评论或回复的回复 */
    List<Comment> repliesToMe(User u) {
        return store.comments.stream().filter(x -> !x.deleted && x.post != null && !u.uid.equals(x.uid)).filter(x -> {
            String to = x.prev != null ? x.prev : x.post;
            return store.comments.stream().anyMatch(y -> y.id.equals(to) && u.uid.equals(y.uid));
        }).collect(Collectors.toList());
    }

    Map<String, Object> userInfo(String uid) {
        User w = store.byUid(uid);
        return m("uid", uid, "user_name", w == null ? "书友" + uid : w.name, "avatar", w == null ? "" : w.avatar);
    }

    /** CommentBean；is_zan 1 已赞、2 未赞；is_hot 只在书评列表的热评里为 1（app 按它把评论排进“热门评论”） */
    Map<String, Object> bean(Comment x, User u) {
        return m("id", x.id, "relation_id", x.bid, "relation_type", x.bidType, "user_info", userInfo(x.uid), "create_at", x.time / 1000,
                "is_top", 0, "is_hot", 0, "content", x.content, "num", x.post == null ? repliesOf(x).size() : 0,
                "zan", x.zans.size(), "is_zan", u != null && x.zans.contains(u.uid) ? 1 : 2);
    }

    /** PostCommentBean：type 4 原帖、1 我的回复、2 其他回复 */
    Map<String, Object> postBean(Comment x, User u) {
        Map<String, Object> b = bean(x, u);
        b.put("type", x.post == null ? 4 : u != null && u.uid.equals(x.uid) ? 1 : 2);
        b.put("floor_id", x.post == null ? "0" : String.valueOf(store.comments.stream().filter(y -> x.post.equals(y.post)).collect(Collectors.toList()).indexOf(x) + 1));
        b.put("my_type", x.post == null ? "1" : "2");
        if (x.prev != null) store.comments.stream().filter(y -> y.id.equals(x.prev)).findFirst()
                .ifPresent(p -> b.put("prev_reply", m("user_info", userInfo(p.uid), "content", p.deleted ? "该回复已删除" : p.content)));
        return b;
    }

    /** UserCommentBean：我的评论/回复，带所属的书或摘抄 */
    Map<String, Object> userBean(Comment x, User u) {
        Map<String, Object> b = postBean(x, u);
        b.put("post_id", x.post == null ? x.id : x.post);
        b.put("is_down", "0");
        Catalogue.Book book = store.cat.book(x.bid);
        if (book != null) b.put("book_info", Catalogue.commentBook(book));
        store.digests.stream().filter(d -> d.id.equals(x.bid)).findFirst().ifPresent(d -> b.put("excerpt_info", m("cover", d.cover, "title", d.title)));
        if (x.post != null) store.comments.stream().filter(y -> y.id.equals(x.post)).findFirst()
                .ifPresent(p -> b.put("pub_post", m("user_info", userInfo(p.uid), "content", p.content)));
        return b;
    }

    /** 书评列表：每页 10 条，从 last_post_id 之后接着给（给完了为 -1）；第一页带赞数最多的热评 */
    Object comments(Req r) {
        User u = r.user();
        List<Comment> all = posts(r.p("bid"), r.i("bid_type", 1));
        int from = 0;
        for (int i = 0; i < all.size(); i++) if (all.get(i).id.equals(r.p("last_post_id"))) from = i + 1;
        List<Comment> pageOf = all.subList(from, Math.min(all.size(), from + 10));
        List<Object> hot = from > 0 ? new ArrayList<>() : all.stream().filter(x -> x.zans.size() >= 2)
                .sorted((a, b) -> b.zans.size() - a.zans.size()).limit(3).map(x -> {
                    Map<String, Object> b = bean(x, u);
                    b.put("is_hot", 1);
                    return b;
                }).collect(Collectors.toList());
        Catalogue.Book book = store.cat.book(r.p("bid"));
        return ok("data", m("author_id", book == null ? "" : book.author_id, "last_post_id", from + 10 < all.size() ? pageOf.get(pageOf.size() - 1).id : "-1",
                "hot", hot, "list", pageOf.stream().map(x -> bean(x, u)).collect(Collectors.toList()), "count", all.size(), "hot_count", hot.size()));
    }

    Comment add(User u, String bid, int bidType, String content, String post, String prev) {
        if (content.isEmpty() || content.length() > 300) throw new Fail(1, "评论内容须在 1 到 300 字之间");
        if (bidType == 3 ? store.digests.stream().noneMatch(d -> d.id.equals(bid) && !d.deleted) : store.cat.book(bid) == null) throw new Fail(1, "评论对象不存在");
        Comment x = new Comment();
        x.id = store.nextId();
        x.bid = bid;
        x.bidType = bidType;
        x.uid = u.uid;
        x.content = content;
        x.post = post;
        x.prev = prev;
        x.time = System.currentTimeMillis();
        store.comments.add(x);
        return x;
    }

    Object post(Req r) {
        User u = r.need();
        Comment x = add(u, r.p("bid"), r.i("bid_type", 1), r.p("content"), null, null);
        return ok("data", m("filter_flag", "2", "filter_content", x.content, "post_info", postBean(x, u)));
    }

    Object reply(Req r) {
        User u = r.need();
        Comment p = comment(r.p("post_id"));
        String prev = r.p("reply_id").isEmpty() || r.p("reply_id").equals(p.id) ? null : comment(r.p("reply_id")).id;
        Comment x = add(u, p.bid, p.bidType, r.p("content"), p.id, prev);
        return ok("data", m("filter_flag", "2", "filter_content", x.content, "post_info", postBean(p, u), "reply_info", postBean(x, u)));
    }

    /** 评论的回复列表：原帖、我的回复、其他回复（按 last_reply_id 接着给，每页 20 条，给完了为 -1） */
    Object replies(Req r) {
        User u = r.user();
        Comment p = comment(r.p("post_id"));
        List<Comment> all = repliesOf(p);
        int from = 0;
        for (int i = 0; i < all.size(); i++) if (all.get(i).id.equals(r.p("last_reply_id"))) from = i + 1;
        List<Comment> pageOf = all.subList(from, Math.min(all.size(), from + 20));
        Catalogue.Book book = store.cat.book(p.bid);
        Comment myReply = all.stream().filter(x -> x.id.equals(r.p("my_reply_id"))).findFirst().orElse(null);
        return ok("data", m("book_info", book == null ? null : Catalogue.commentBook(book), "count", all.size(),
                "my_reply", myReply == null ? null : postBean(myReply, u), "post_info", postBean(p, u),
                "last_reply_id", from + 20 < all.size() ? pageOf.get(pageOf.size() - 1).id : "-1",
                "list", pageOf.stream().map(x -> postBean(x, u)).collect(Collectors.toList())));
    }

    /** 点赞（zan_action 1）或取消（2）；一人对一条只算一次。摘抄的赞也走这里 */
    Object zan(Req r) {
        User u = r.need();
        String id = r.p("relation_id");
        Digest d = store.digests.stream().filter(x -> x.id.equals(id) && !x.deleted).findFirst().orElse(null);
        java.util.Set<String> zans = d != null ? d.zans : comment(id).zans;
        if ("2".equals(r.p("zan_action"))) zans.remove(u.uid);
        else zans.add(u.uid);
        return ok();
    }

    /** 删除自己的评论或回复 */
    Object delete(Req r) {
        User u = r.need();
        Comment x = comment(r.p("relation_id"));
        if (!u.uid.equals(x.uid)) throw new Fail(1, "只能删除自己的评论");
        x.deleted = true;
        return ok();
    }

    /** 新收到的赞与回复数（看过“我的赞”“我的回复”后清零） */
    Object newCount(Req r) {
        User u = r.need();
        return ok("data", m("zan_count", Math.max(0, zansOnMine(u) - u.seenZans), "reply_count", Math.max(0, repliesToMe(u).size() - u.seenReplies)));
    }

    /** 书友圈：每本书一个圈，评论多的在前，与性别对应频道的书优先 */
    Object circles(Req r) {
        String channel = r.i("user_sex", 1) == 2 ? "girl" : "boy";
        List<Catalogue.Book> l = new ArrayList<>(store.cat.books);
        l.sort((a, b) -> Boolean.compare(b.c.channel.id.equals(channel), a.c.channel.id.equals(channel)) * 1000
                + posts(b.id, 1).size() - posts(a.id, 1).size());
        return ok("data", m("list", l.stream().map(b -> m("quanId", b.id, "quanType", "1", "title", b.title, "cover", Catalogue.cover(b),
                "postNum", (long) posts(b.id, 1).size())).collect(Collectors.toList())));
    }

    // ---- 摘抄 ----

    Digest digest(String id) {
        for (Digest d : store.digests) if (d.id.equals(id) && !d.deleted) return d;
        throw new Fail(1, "摘抄不存在或已删除");
    }

    /** DigestListBean.DataBean 与 DigestInfoBean.DataBean：cover 为本服务 /cover/ 下生成的图，摘抄的文字（发布时在 cover）在 content */
    Map<String, Object> digestBean(Digest d, User u) {
        User w = store.byUid(d.uid);
        return m("id", d.id, "book_checked", store.cat.book(d.bid) == null ? "0" : "1", "cover", BookServer.base() + "/cover/digest" + d.id + ".png", "content", d.cover, "title", d.title,
                "book_id", d.bid, "chapter_id", d.cid, "share_url", BookServer.base() + "/dpool/newbook/bookv1/book.php?book_id=" + d.bid, "user", m("avatar", w == null ? "" : w.avatar, "username", w == null ? "" : w.name),
                "commentCount", posts(d.id, 3).size(), "favCount", d.zans.size(), "is_zan", u != null && d.zans.contains(u.uid) ? 1 : 2);
    }

    /** 摘抄列表：is_all=0 为自己的；is_essence=2 为精华（被赞过的，按赞数），否则最新在前；每页 10 条 */
    Object digests(Req r) {
        User u = "0".equals(r.p("is_all")) ? r.need() : r.user();
        List<Digest> l = store.digests.stream().filter(d -> !d.deleted && (!"0".equals(r.p("is_all")) || d.uid.equals(u.uid))).collect(Collectors.toList());
        if (r.i("is_essence", 0) == 2) {
            l.removeIf(d -> d.zans.isEmpty());
            l.sort((a, b) -> b.zans.size() - a.zans.size());
        } else {
            l.sort((a, b) -> Long.compare(b.time, a.time));
        }
        int page = r.i("page", 1);
        List<Digest> p = page(l, page, 10);
        return ok("data", p.stream().map(d -> digestBean(d, u)).collect(Collectors.toList()),
                "last_eid", p.isEmpty() ? "" : p.get(p.size() - 1).id, "is_next_page", BookServer.hasMore(l, page, 10) ? "1" : "0");
    }

    Object pushDigest(Req r) {
        User u = r.need();
        if (store.cat.book(r.p("book_id")) == null) throw new Fail(499, "该书已下架");
        if (r.p("cover").isEmpty()) throw new Fail(1, "摘抄内容为空");
        Digest d = new Digest();
        d.id = store.nextId();
        d.uid = u.uid;
        d.bid = r.p("book_id");
        d.cid = r.p("chapter_id");
        d.cover = r.p("cover");
        d.title = r.p("title");
        d.time = System.currentTimeMillis();
        store.digests.add(d);
        return ok("data", m("id", d.id));
    }

    /** 修改或删除自己的摘抄 */
    Object editDigest(Req r) {
        User u = r.need();
        Digest d = digest(r.p("eid"));
        if (!u.uid.equals(d.uid)) throw new Fail(1, "只能修改自己的摘抄");
        if (r.path.endsWith("book_excerpt_del.php")) {
            d.deleted = true;
        } else {
            if (!r.p("cover").isEmpty()) d.cover = r.p("cover");
            d.title = r.p("title");
        }
        return ok("data", m("id", d.id));
    }

    // ---- 书单 ----

    Booklist booklist(String id) {
        for (Booklist d : store.booklists) if (d.id.equals(id)) return d;
        throw new Fail(1, "书单不存在");
    }

    /** BooklistInfo：封面为第一本书的封面 */
    Map<String, Object> info(Booklist d) {
        return m("id", d.id, "cover", Catalogue.cover(store.cat.book(d.bids.get(0))), "title", d.title, "intro", d.intro);
    }

    Object listPage(List<Booklist> l, Req r) {
        int page = r.i("page", 1);
        return ok("data", m("list", page(l, page, 10).stream().map(this::info).collect(Collectors.toList()), "is_more", BookServer.hasMore(l, page, 10)));
    }

    /** 书单广场：channel_type 1 男生、2 女生、3 出版（按第一本书的频道）；sort_type 1 精选（精选书单在前）、2 最新、3 收藏最多 */
    Object booklists(Req r) {
        int ch = r.i("channel_type", 0);
        List<Booklist> l = store.booklists.stream().filter(d -> ch < 1 || store.cat.channels.indexOf(store.cat.book(d.bids.get(0)).c.channel) == ch - 1)
                .collect(Collectors.toList());
        int sort = r.i("sort_type", 1);
        l.sort(sort == 2 ? Comparator.comparingLong((Booklist d) -> -d.time) : Comparator.comparingInt((Booklist d) -> sort == 1 && d.uid == null ? -1 : 0)
                .thenComparingInt(d -> -d.likes.size()));
        return listPage(l, r);
    }

    /** 书单详情：书每页 20 本，is_like 1 已收藏 */
    Object booklist(Req r) {
        User u = r.user();
        Booklist d = booklist(r.p("dan_id"));
        int page = r.i("page", 1);
        Map<String, Object> data = info(d);
        data.put("is_like", u != null && d.likes.contains(u.uid) ? 1 : 2);
        data.put("is_more", BookServer.hasMore(d.bids, page, 20));
        data.put("books", page(d.bids, page, 20).stream().map(store.cat::book).map(b -> m("book_id", b.id, "title", b.title, "author", b.author,
                "cover", Catalogue.cover(b), "intro", b.intro)).collect(Collectors.toList()));
        return ok("data", data);
    }

    /** 创建（book_dan_push）或修改自己的书单（book_dan_modify，带 dan_id）：标题与书（书目里有的）不能为空 */
    Object saveBooklist(Req r) {
        User u = r.need();
        List<String> bids = Arrays.stream(r.p("bids").split(",")).filter(id -> store.cat.book(id) != null).distinct().collect(Collectors.toList());
        if (r.p("title").isEmpty() || bids.isEmpty()) throw new Fail(1, "请填写书单标题并添加书籍");
        Booklist d;
        if (r.path.endsWith("book_dan_modify.php")) {
            d = booklist(r.p("dan_id"));
            if (!u.uid.equals(d.uid)) throw new Fail(1, "只能修改自己的书单");
        } else {
            d = new Booklist();
            d.id = store.nextId();
            d.uid = u.uid;
            d.time = System.currentTimeMillis();
            store.booklists.add(d);
        }
        d.title = r.p("title");
        d.intro = r.p("intro");
        d.bids = bids;
        return ok();
    }

    // ---- 邀请码 ----

    /**
     * 一个路径四种用途：GET iname=invite_code 我的邀请码，invite_history 邀请记录，带 exchange_user_id 为领取邀请奖励；
     * POST 填写别人的邀请码（每人一次，不能填自己的），邀请人记下一位被邀请人并达成任务条件 516；
     * 邀请记录里 exchange_type 2 的奖励 receive_status 1 可领取、2 已领取（邀请记录页按此显示“领取”）
     */
    Object invite(Req r) {
        User u = r.need();
        if ("POST".equals(r.method)) {
            String code = r.p("invite_code").toUpperCase();
            User inviter = code.startsWith("BK") ? store.byUid(code.substring(2)) : null;
            if (inviter == null) throw new Fail(1, "邀请码不存在");
            if (inviter == u) throw new Fail(1, "不能填写自己的邀请码");
            if (u.inviter != null) throw new Fail(97, "已经填写过邀请码");
            u.inviter = inviter.uid;
            inviter.invitees.add(m("avatar", u.avatar, "userName", u.name, "createTime", Store.now(), "exchange_type", "2",
                    "receive_status", "1", "exchange_user_id", u.uid));
            store.complete(inviter, "516");
            return ok();
        }
        if (!r.p("exchange_user_id").isEmpty()) {
            Map<String, Object> e = u.invitees.stream().filter(x -> r.p("exchange_user_id").equals(x.get("exchange_user_id"))).findFirst()
                    .orElseThrow(() -> new Fail(1, "没有这位被邀请人"));
            if ("2".equals(e.get("receive_status"))) throw new Fail(97, "奖励已领取");
            e.put("receive_status", "2");
            u.vouchers += 20;
            return ok();
        }
        if ("invite_history".equals(r.p("iname"))) {
            return ok("data", page(u.invitees, r.i("page", 1), 20), "count", u.invitees.size());
        }
        User inviter = u.inviter == null ? null : store.byUid(u.inviter);
        return ok("data", m("inviteCode", u.inviteCode(), "inviterUserName", inviter == null ? "" : inviter.name,
                "statement", "好友填写你的邀请码" + u.inviteCode() + "后，你可领取 20 代金券"));
    }
}
