// 替身（stand-in）：app 书城服务端的一部分，见 BookServer。
package bookservice;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import bookservice.BookServer.Fail;
import bookservice.BookServer.Req;
import bookservice.Catalogue.Book;
import bookservice.Catalogue.Chapter;

import static bookservice.BookServer.hasMore;
import static bookservice.BookServer.m;
import static bookservice.BookServer.ok;
import static bookservice.BookServer.page;

/**
 * 书城服务替身里只读书目的接口：搜索、热词、书籍与章节、分类、排行、模块、关联书、H5 页面和旧一代的书单接口。
 */
class BookRoutes {
    private final Catalogue cat;
    private final Store store;
    private final Random random = new Random();

    private BookRoutes(BookServer s) {
        cat = s.cat;
        store = s.store;
    }

    static void register(BookServer s) {
        BookRoutes b = new BookRoutes(s);
        s.on(b::hotWords, "hotword_list.php");
        s.on(b::search, "search.php");
        s.on(r -> ok("data", m("keyword", r.p("keys"), "suggest", m(
                "bookSuggest", b.find(r.p("keys"), false).stream().map(x -> x.title).collect(Collectors.toList()),
                "authorSuggest", b.find(r.p("keys"), true).stream().map(x -> x.author).distinct().collect(Collectors.toList())))), "search_suggest.php");
        s.on(b::tagSearch, "search_tag_dan.php");
        s.on(r -> ok("data", page(b.tagged(r.p("sk")), r.i("page", 1), r.i("page_size", 20)).stream().map(x -> b.detail(x, false)).collect(Collectors.toList())), "search_tag.php");
        s.on(b::bookInfo, "bookinfo.php", "book_shelf_info.php");
        s.on(b::chapterList, "chapterlist.php");
        s.on(b::checkUpdates, "books_chapterlist.php");
        s.on(b::firstCates, "cates/firstList");
        s.on(r -> ok("data", Arrays.asList(
                m("key", "status", "options", Arrays.asList(m("name", "全部", "value", "0"), m("name", "连载", "value", "1"), m("name", "完结", "value", "2"))),
                m("key", "price", "options", Arrays.asList(m("name", "全部", "value", "0"), m("name", "免费", "value", "1"), m("name", "付费", "value", "2"))),
                m("key", "sort", "options", Arrays.asList(m("name", "人气", "value", "hot"), m("name", "字数", "value", "words"), m("name", "更新", "value", "new"))))), "cates/filter");
        s.on(b::secondCates, "cates/secondList");
        s.on(r -> ok(), "cates/info");
        s.on(b::rankModules, "rank/getRankModuleList");
        s.on(b::rankList, "rank/list");
        s.on(b::chosen, "chosen/list");
        s.on(b::moduleBooks, "model_data/list");
        s.on(r -> ok("data", b.detail(b.need(r.p("book_id")), true)), "book/*/info");
        s.on(b::relation, "book/*/relation");
        s.on(r -> ok("data", m("book_status", 0, "extra_info", m(), "book_info", b.detail(b.need(r.p("book_id")), true))), "book/*/getBookStatus");
        s.on(b::authorBooks, "author/books");
        s.on(b::chaptersPage, "chapter/getChaptersPageList");
        s.on(b::downloadGroups, "chapter/getGroupDownChaptersList");
        s.on(r -> ok("data", m("book_reject_chapters", Arrays.stream(r.p("book_ids").split(",")).map(b.cat::book)
                .filter(x -> x != null && x.chapters.stream().anyMatch(c -> c.down)).map(x -> m("book_id", x.id, "reject_chapter_ids",
                        x.chapters.stream().filter(c -> c.down).map(c -> c.id).collect(Collectors.toList()))).collect(Collectors.toList()))), "chapter/getRejectChapters");
        s.on(r -> ok("data", m("book_down_ids", Arrays.stream(r.p("book_ids").split(","))
                .filter(id -> !id.isEmpty() && !"-1".equals(id) && (b.cat.book(id) == null || b.cat.book(id).down)).collect(Collectors.toList()))), "book/checkPersonDownBooks");
        s.on(r -> ok("data", m("boy", b.covers("boy"), "girl", b.covers("girl"))), "recommend/operatorRecommend");
        s.on(b::promotion, "get_recommend.php");
        s.on(r -> ok("data", Arrays.asList(m("module", "avatar", "status", 1), m("module", "privacy_agree", "status", 1))), "pub/entranceControl");
        s.on(r -> ok("data", m("server_time", String.valueOf(System.currentTimeMillis() / 1000))), "readTime/getServerTime");
        s.on(r -> ok("data", m("update", "0", "force", "0", "url", "", "intro", "当前已是最新版本", "md5", "", "use_md5_check", false)), "getversion.php");
        s.on(b::statChapter, "/dpool/vread/read/ajaxplay/v.php");
        s.on(b::h5, "h5/index.php", "h5/book.php", "h5/end.php", "h5/rank.php", "h5/cate.php", "h5/free.php", "h5/vipc.php", "h5/intro.php",
                "h5/agreement.php", "h5/comsumptionProtocol.php", "h5/download_explain.php", "h5/download.php");
        s.on(b::oldBooks, "c/recommend.php", "c/index.php", "c/toplist.php", "c/recommend_bookcms.php");
        s.on(b::activities, "get_activity_data.php");
        s.on(r -> png(r.p("file")), "/cover/");
        s.on(r -> {
            java.io.InputStream in = BookRoutes.class.getResourceAsStream("/bookservice/fonts/" + r.p("file"));
            if (in == null) return null;
            try (java.io.InputStream font = in) {
                return BookServer.readAll(font);
            }
        }, "/fonts/");
    }

    Book need(String id) {
        Book b = cat.book(id);
        if (b == null) throw new Fail(499, "该书已下架");
        return b;
    }

    Map<String, Object> detail(Book b, boolean full) {
        return Catalogue.detail(b, full, Catalogue.heat(b, store.reads), hot(cat.inChannel(b.c.channel.id)).indexOf(b) + 1);
    }

    List<Book> hot(List<Book> l) {
        return cat.byHeat(l, store.reads);
    }

    /** 书名（或作者名）含关键字的书；关键字为空时为全部 */
    List<Book> find(String keys, boolean byAuthor) {
        String k = keys.toLowerCase();
        return hot(cat.books.stream().filter(b -> (byAuthor ? b.author : b.title).toLowerCase().contains(k)).collect(Collectors.toList()));
    }

    /** 标签或分类名含关键字的书 */
    List<Book> tagged(String sk) {
        return hot(cat.books.stream().filter(b -> b.c.name.contains(sk) || b.tags.stream().anyMatch(t -> t.contains(sk)))
                .collect(Collectors.toList()));
    }

    Object hotWords(Req r) {
        List<String> words = new ArrayList<>(cat.hot_words);
        words.sort((a, b) -> store.searches.getOrDefault(b, 0) - store.searches.getOrDefault(a, 0));
        return ok("page", r.i("page", 1), "hot_word", page(words, r.i("page", 1), r.i("perpage", 10)).stream()
                .map(w -> m("word", w)).collect(Collectors.toList()));
    }

    Object search(Req r) {
        String keys = r.p("keys");
        if (!keys.isEmpty()) store.searches.merge(keys, 1, Integer::sum);
        List<Book> hits = new ArrayList<>(find(keys, false));
        for (Book b : find(keys, true)) if (!hits.contains(b)) hits.add(b);
        boolean vip = "1".equals(r.p("is_vip")), disc = "1".equals(r.p("is_discount"));
        String st = r.p("status");
        List<String> cates = Arrays.asList(r.p("cate_id").split(","));
        hits.removeIf(b -> (vip || disc) && !(vip && !Catalogue.free(b) || disc && b.discount > 0)
                || ("1".equals(st) || "连载".equals(st)) && b.finished || ("2".equals(st) || "完结".equals(st)) && !b.finished
                || !r.p("cate_id").isEmpty() && !cates.contains(b.c.id) && !cates.contains(b.c.name));
        // 完全匹配书名或作者的排前面，其次是与性别对应频道的书
        String channel = r.i("sex", 0) == 1 ? "boy" : r.i("sex", 0) == 2 ? "girl" : "";
        hits.sort((a, b) -> Boolean.compare(exact(b, keys), exact(a, keys)) * 2 + Boolean.compare(b.c.channel.id.equals(channel), a.c.channel.id.equals(channel)));
        int size = r.i("pagesize", 20);
        return ok("now_time", String.valueOf(System.currentTimeMillis() / 1000), "total", hits.size(), "recommend_num", 0,
                "full_match_author", cat.books.stream().anyMatch(b -> b.author.equals(keys)) ? 1 : 0,
                "full_match_count", (int) hits.stream().filter(b -> exact(b, keys)).count(),
                "data", page(hits, r.i("page", 1), size).stream().map(b -> Catalogue.searchItem(b, exact(b, keys))).collect(Collectors.toList()));
    }

    static boolean exact(Book b, String keys) {
        return b.title.equals(keys) || b.author.equals(keys);
    }

    Object tagSearch(Req r) {
        List<Map<String, Object>> tags = tagged(r.p("sk")).stream().map(Catalogue::tagItem).collect(Collectors.toList());
        return ok("now_time", String.valueOf(System.currentTimeMillis() / 1000), "tag_count", tags.size(),
                "data", m("tag_search", tags, "book_list_search", new ArrayList<>()));
    }

    /** bookinfo.php：章节取 cid 所指，否则该用户的阅读进度，否则第一章 */
    Object bookInfo(Req r) {
        Book b = need(r.p("bid"));
        Chapter c = cat.chapter(b, r.p("cid"));
        Store.User u = r.user();
        if (c == null && u != null && u.progress.containsKey(b.id)) c = cat.chapter(b, u.progress.get(b.id)[0]);
        return ok("books", Catalogue.bookInfo(b, c == null ? b.chapters.get(0) : c));
    }

    Object chapterList(Req r) {
        Book b = need(r.p("bid"));
        int per = r.i("perpage", b.chapters.size());
        return ok("book_id", b.id, "chapter_num", b.chapters.size(), "chapters",
                page(b.chapters, r.i("page", 1), per).stream().map(Catalogue::dbChapter).collect(Collectors.toList()));
    }

    /** 书架更新检查：bstring 为 书号_尾章号_尾章序号|…，答出尾章之后的新章节 */
    Object checkUpdates(Req r) {
        List<Object> books = new ArrayList<>();
        for (String item : r.p("bstring").split("\\|")) {
            String[] f = item.split("_");
            Book b = cat.book(f[0]);
            if (b == null || f.length < 3) continue;
            int last = Integer.parseInt(f[2]);
            books.add(m("book_id", b.id, "title", b.title, "author", b.author, "img", Catalogue.cover(b), "intro", b.intro,
                    "paytype", Catalogue.payType(b), "owner_name", b.publisher == null ? b.author : b.publisher, "chapter_num", b.chapters.size(),
                    "updateChaptersNum", Math.max(0, b.chapters.size() - last), "checked", "Y", "show_status", "Y",
                    "chapters", b.chapters.stream().filter(c -> c.num > last).map(Catalogue::dbChapter).collect(Collectors.toList())));
        }
        return ok("books", books);
    }

    Object firstCates(Req r) {
        return ok("data", cat.channels.stream().map(ch -> ch.cates.stream().map(c -> m("cate_id", c.id, "cate_name", c.name,
                "cover", cat.books.stream().filter(b -> b.c == c).findFirst().map(Catalogue::cover).orElse(""), "tags", c.tags))
                .collect(Collectors.toList())).collect(Collectors.toList()));
    }

    /** 分类书单，筛选键同 cates/filter：status、price、sort */
    Object secondCates(Req r) {
        Catalogue.Cate c = cat.cate(r.p("cate_id"));
        List<Book> l = cat.books.stream().filter(b -> c == null || b.c == c).collect(Collectors.toList());
        String st = r.p("status"), price = r.p("price");
        l.removeIf(b -> "1".equals(st) && b.finished || "2".equals(st) && !b.finished
                || "1".equals(price) && !Catalogue.free(b) || "2".equals(price) && Catalogue.free(b));
        l = sort(l, r.p("sort"));
        return ok("data", m("cate_list", page(l, r.i("page", 1), 20).stream().map(b -> detail(b, false)).collect(Collectors.toList()),
                "tags", c == null ? new ArrayList<>() : c.tags));
    }

    List<Book> sort(List<Book> l, String by) {
        l = hot(l);
        if ("words".equals(by) || "word".equals(by)) l.sort((a, b) -> Catalogue.words(b) - Catalogue.words(a));
        if ("new".equals(by)) l.sort((a, b) -> Long.compare(b.updated, a.updated));
        return l;
    }

    static final String[][] RANKS = {{"人气榜", "click"}, {"新书榜", "new"}, {"完结榜", "finish"}, {"字数榜", "words"}};

    /** 每个频道的榜单名（render_type 1 = 列表），末尾一个 H5 的总榜页（render_type 2） */
    Object rankModules(Req r) {
        return ok("data", cat.channels.stream().map(ch -> {
            List<Object> ranks = Arrays.stream(RANKS).map(k -> m("rank_name", k[0], "render_type", 1,
                    "params", m("type", k[1], "h5_url", ""))).collect(Collectors.toList());
            ranks.add(m("rank_name", "全站榜", "render_type", 2, "params", m("type", "", "h5_url", BookServer.base() + "/dpool/newbook/client/rank.php")));
            return m("module_rank", ranks);
        }).collect(Collectors.toList()));
    }

    Object rankList(Req r) {
        String type = r.p("type"), date = r.p("date").isEmpty() ? "week" : r.p("date");
        List<Book> l = cat.inChannel(r.p("channel").isEmpty() ? "boy" : r.p("channel"));
        if ("finish".equals(type)) l.removeIf(b -> !b.finished);
        l = sort(l, type);
        if ("click".equals(type)) l = period(l, date);
        String[][] heads = {{"周榜", "week"}, {"月榜", "month"}, {"总榜", "total"}};
        return ok("data", m("books", page(l, r.i("page", 1), r.i("limit", 20)).stream().map(b -> m("book_id", b.id, "cover", Catalogue.cover(b),
                "short_name", b.title, "cateWithAuthor", b.c.name + " | " + b.author, "status_name", Catalogue.status(b),
                "word_count", Catalogue.words(b), "tag_list", b.tags)).collect(Collectors.toList()),
                "head", Arrays.stream(heads).map(h -> m("title", h[0], "pram", h[1], "select", h[1].equals(date))).collect(Collectors.toList())));
    }

    /** 按 day/week/month 内的阅读次数排（同数时保持原来的次序）；别的 date 原样 */
    List<Book> period(List<Book> l, String date) {
        int days = "day".equals(date) ? 1 : "week".equals(date) ? 7 : "month".equals(date) ? 30 : 0;
        if (days > 0) l.sort((a, b) -> store.readsSince(b.id, days) - store.readsSince(a.id, days));
        return l;
    }

    /** 模块的书：按频道、免费或完本从书目算出 */
    List<Book> module(Catalogue.Module md) {
        return hot(cat.books.stream().filter(b -> (md.channel == null || b.c.channel.id.equals(md.channel))
                && (!md.free || Catalogue.free(b)) && (!md.finished || b.finished)).collect(Collectors.toList()));
    }

    Catalogue.Module moduleById(String id) {
        for (Catalogue.Module md : cat.modules) if (md.id.equals(id)) return md;
        throw new Fail(1, "没有这个模块");
    }

    /**
     * 精选/免费页（BookCityBean）：type 为 boy、girl、pub 或 free_boy、free_girl。精选页有菜单模块、各分类的图片模块和
     * 本频道的书模块，免费页只有本频道的免费书；fresh_count（换一换）轮换书的次序
     */
    Object chosen(Req r) {
        boolean free = r.p("type").startsWith("free_");
        String channel = r.p("type").replace("free_", "");
        List<Object> list = new ArrayList<>();
        if (!free) {
            String[][] menus = {{"排行", "rank_list"}, {"分类", "cate"}, {"书单", "book_dan"}, {"摘抄", "book_excerpt"}, {"签到", "sign_task"}};
            list.add(m("model_id", "menu_" + channel, "title", "", "type", 0, "action", "", "menus", Arrays.stream(menus)
                    .map(x -> m("cover", "", "title", x[0], "isH5", 0, "params", x[1])).collect(Collectors.toList())));
            cat.channels.stream().filter(ch -> ch.id.equals(channel)).findFirst().ifPresent(ch -> list.add(m("model_id", "cate_" + channel,
                    "title", ch.name + "分类", "type", 0, "action", "", "images", ch.cates.stream().map(c -> m("cover",
                            cat.books.stream().filter(x -> x.c == c).findFirst().map(Catalogue::cover).orElse(""), "title", c.name, "is_jump", 2,
                            "url", "", "jump_tag", "cate_list", "extra_param", c.id)).collect(Collectors.toList()))));
        }
        for (Catalogue.Module md : cat.modules) {
            if (free != md.free || md.channel != null && !md.channel.equals(channel)) continue;
            List<Book> books = module(md);
            books.removeIf(x -> !x.c.channel.id.equals(channel));
            if (books.isEmpty()) continue;
            Collections.rotate(books, -(r.i("fresh_count", 0) % books.size()));
            list.add(m("model_id", md.id, "title", md.title, "type", 2, "action", "model_list_2",
                    "books", books.stream().limit(6).map(b -> Catalogue.brief(b, "title")).collect(Collectors.toList())));
        }
        return ok("data", m("list", list));
    }

    Object moduleBooks(Req r) {
        return ok("data", m("data", page(module(moduleById(r.p("model_id"))), r.i("page", 1), r.i("page_size", 20))
                .stream().map(b -> Catalogue.brief(b, "title")).collect(Collectors.toList())));
    }

    Object relation(Req r) {
        Book b = need(r.p("book_id"));
        List<Book> same = cat.inChannel(b.c.channel.id);
        same.remove(b);
        List<Book> rand = new ArrayList<>(same);
        Collections.shuffle(rand, random);
        return ok("data", m("other_book", m("model_name", "作者其他作品", "author_other_books", details(cat.books.stream()
                        .filter(x -> x != b && x.author_id.equals(b.author_id)).collect(Collectors.toList()))),
                "cate_rand_books", m("model_name", "同类好书", "cate_rand_list", details(rand)),
                "cate_rank_books", m("model_name", "同类热门", "cate_rank_list", details(hot(same)))));
    }

    List<Object> details(List<Book> l) {
        return l.stream().map(b -> detail(b, false)).collect(Collectors.toList());
    }

    Object authorBooks(Req r) {
        List<Book> l = hot(cat.books.stream().filter(b -> b.author_id.equals(r.p("author_id"))).collect(Collectors.toList()));
        return ok("data", m("data", page(l, r.i("page", 1), r.i("page_size", 20)).stream().map(b -> Catalogue.brief(b, "book_name")).collect(Collectors.toList())));
    }

    Object chaptersPage(Req r) {
        Book b = need(r.p("book_id"));
        int page = r.i("page", 1), size = r.i("page_size", 50);
        return ok("beanlist", page(b.chapters, page, size).stream().map(Catalogue::chapterBean).collect(Collectors.toList()),
                "noMore", !hasMore(b.chapters, page, size));
    }

    /** 下载目录：每 20 章一组，标出全免费的组 */
    Object downloadGroups(Req r) {
        Book b = need(r.p("book_id"));
        Store.User u = r.user();
        List<Chapter> all = new ArrayList<>(b.chapters);
        if ("desc".equals(r.p("chapters_sort"))) Collections.reverse(all);
        List<Object> groups = new ArrayList<>();
        for (int i = 0; i < all.size(); i += 20) {
            List<Chapter> g = all.subList(i, Math.min(all.size(), i + 20));
            groups.add(m("download_list", g.stream().map(c -> m("chapter_id", c.id, "chapter_name", c.title, "is_vip", c.vip() ? "1" : "0",
                    "checked", u != null && u.bought.contains(c.id) ? 2 : 1, "serial_num", c.num)).collect(Collectors.toList()),
                    "all_free", g.stream().noneMatch(Chapter::vip), "desc", "第" + g.get(0).num + "-" + g.get(g.size() - 1).num + "章"));
        }
        return ok("data", m("group_chapters", groups));
    }

    /** 书架上方的三本推荐：本频道的热书在前，不足三本时用其余的热书补足 */
    List<Object> covers(String channel) {
        List<Book> l = hot(cat.inChannel(channel));
        hot(cat.books).stream().filter(b -> !l.contains(b)).forEach(l::add);
        return l.stream().limit(3).map(b -> m("book_id", b.id, "cover", Catalogue.cover(b))).collect(Collectors.toList());
    }

    /** 推广弹窗：当前最热的免费书 */
    Object promotion(Req r) {
        Book b = hot(cat.books.stream().filter(Catalogue::free).collect(Collectors.toList())).get(0);
        return ok("data", m("id", b.id, "img", Catalogue.cover(b), "url", BookServer.base() + "/dpool/newbook/client/book.php?book_id=" + b.id,
                "tip_text", "免费好书《" + b.title + "》"));
    }

    /** 阅读器打开章节时的统计：记一次阅读，计入热度 */
    Object statChapter(Req r) {
        store.read(need(r.p("book_id")).id);
        return ok();
    }

    /** 活动：打折的书各一个特价活动，有免费书时加免费专区；链接是本服务的 H5 页 */
    Object activities(Req r) {
        String h5 = BookServer.base() + "/dpool/newbook/client/";
        List<Object> l = cat.books.stream().filter(b -> b.discount > 0).map(b -> m("title", "限时特价：《" + b.title + "》" + (b.discount % 10 == 0 ? String.valueOf(b.discount / 10) : String.valueOf(b.discount / 10.0)) + "折",
                "img", Catalogue.cover(b), "url", h5 + "book.php?book_id=" + b.id)).collect(Collectors.toList());
        hot(cat.books).stream().filter(Catalogue::free).findFirst().ifPresent(b -> l.add(m("title", "免费专区", "img", Catalogue.cover(b), "url", h5 + "free.php")));
        return ok("data", l);
    }

    /** 占位封面 PNG（90×120）：由名字算出的底色上一块浅色横条，每个名字颜色不同 */
    static byte[] png(String name) throws java.io.IOException {
        int w = 90, h = 120, c = (name.hashCode() * 0x9E3779B1 & 0x9F9F9F) + 0x303030, light = (c >> 1 & 0x7F7F7F) + 0x808080;
        java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream(), z = new java.io.ByteArrayOutputStream(), out = new java.io.ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int p = x >= w / 6 && x < w * 5 / 6 && y >= h / 4 && y < h / 2 ? light : c;
                raw.write(new byte[]{(byte) (p >> 16), (byte) (p >> 8), (byte) p});
            }
        }
        try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(8).putInt(data.length).put(type.getBytes(StandardCharsets.US_ASCII)).array());
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- WebView 打开的 H5 页面：由书目拼出的简单页面 ----

    Object h5(Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        Book b = cat.book(r.p("book_id").isEmpty() ? r.p("bid") : r.p("book_id"));
        StringBuilder h = new StringBuilder();
        switch (name) {
            case "book.php":
            case "vipc.php":
                if (b == null) return null;
                h.append("<h1>").append(b.title).append("</h1><p>").append(b.author).append(" · ").append(b.c.name).append(" · ")
                        .append(Catalogue.status(b)).append("</p><p>").append(b.intro).append("</p><ol>");
                for (Chapter c : b.chapters) h.append("<li>").append(c.title).append(c.vip() ? "（VIP " + Catalogue.price(c) + "阅读币）" : "").append("</li>");
                h.append("</ol>");
                break;
            case "end.php":
                if (b == null) return null;
                h.append("<h1>").append(b.title).append("</h1><p>").append(b.finished ? "全书完" : "未完待续，作者正在努力更新").append("</p><h2>猜你喜欢</h2>");
                list(h, hot(cat.inChannel(b.c.channel.id)).stream().filter(x -> x != b).collect(Collectors.toList()));
                break;
            case "index.php":
            case "rank.php":
                h.append("<h1>").append(name.equals("rank.php") ? "排行榜" : "书城").append("</h1>");
                list(h, hot(cat.books));
                break;
            case "cate.php":
                for (Catalogue.Channel ch : cat.channels)
                    for (Catalogue.Cate c : ch.cates) {
                        h.append("<h2>").append(ch.name).append(" · ").append(c.name).append("</h2>");
                        list(h, cat.books.stream().filter(x -> x.c == c).collect(Collectors.toList()));
                    }
                break;
            case "free.php":
                h.append("<h1>免费</h1>");
                list(h, hot(cat.books.stream().filter(Catalogue::free).collect(Collectors.toList())));
                break;
            default:
                h.append("<h1>说明</h1><p>本页为书城服务替身提供的说明页（").append(name).append("）。</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>书城</title></head><body>" + h + "</body></html>";
    }

    static void list(StringBuilder h, List<Book> l) {
        h.append("<ul>");
        for (Book b : l) h.append("<li><a href=\"book.php?book_id=").append(b.id).append("\">").append(b.title).append("</a> ").append(b.author).append("</li>");
        h.append("</ul>");
    }

    // ---- 旧一代 interface/c 的书单接口 ----

    Object oldBooks(Req r) {
        List<Book> all = hot(cat.books);
        int page = r.i("page", 1), per = r.i("perpage", 20);
        switch (r.path.substring(r.path.lastIndexOf('/') + 1)) {
            case "index.php":
                return ok("recommend", Collections.singletonList(m("type", "list", "img", Catalogue.cover(all.get(0)), "books", old(all.subList(0, 3)))),
                        "items", Arrays.asList(m("books", old(all)), m("books", old(sort(cat.books, "new"))),
                                m("books", old(all.stream().filter(Catalogue::free).collect(Collectors.toList())))));
            case "toplist.php":
                String dt = r.p("date_type");
                if ("free".equals(dt)) all.removeIf(b -> !Catalogue.free(b));
                all = period(all, dt);
                return ok("count", all.size(), "total", all.size(), "books", old(page(all, page, per)));
            case "recommend_bookcms.php":
                String t = r.p("index_type");
                return ok("books", old(all.stream().filter(b -> t.isEmpty() || b.c.channel.id.equals(t)).collect(Collectors.toList())));
            default:
                return ok("total", all.size(), "books", old(page(all, page, per)));
        }
    }

    static List<Object> old(List<Book> l) {
        return l.stream().map(Catalogue::oldBook).collect(Collectors.toList());
    }
}
