// 替身（stand-in）：app 书城服务端的一部分，见 BookServer。
package bookservice;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static bookservice.BookServer.m;

/**
 * 书城服务替身的书目：读入 catalogue.json（频道、分类、书、章节、热词、模块、任务），
 * 并按 app 各实体类读取的字段拼出书籍与章节的 JSON。
 */
class Catalogue {
    static class Channel {
        String id, name;
        List<Cate> cates;
    }

    static class Cate {
        String id, name;
        List<String> tags;
        transient Channel channel;
    }

    static class Book {
        String id, title, author, author_id, cate, intro, publisher;
        /** down：已下架（书架的下架检查答它）；limit_free：限免 */
        boolean finished, down, limit_free;
        List<String> tags;
        /** discount_days：折扣自本服务启动起持续的天数，得出 discountEnd（秒） */
        int reads, discount, discount_days;
        long updated;
        transient long discountEnd;
        List<Chapter> chapters;
        transient Cate c;
    }

    static class Chapter {
        String title, text;
        int price;
        /** 已下架（重审）的章节：章节检查答它 */
        boolean down;
        transient String id;
        transient int num;
        transient Book book;

        boolean vip() {
            return price > 0;
        }
    }

    static class Module {
        String id, title, channel;
        boolean free, finished;
    }

    static class Task {
        int id, cate, redirect;
        String condition, name, intro, vouchers, integral;
    }

    List<Channel> channels;
    List<String> hot_words;
    List<Module> modules;
    List<Task> tasks;
    List<Book> books;

    static Catalogue load() {
        try (Reader in = new InputStreamReader(Catalogue.class.getResourceAsStream("/bookservice/catalogue.json"), StandardCharsets.UTF_8)) {
            Catalogue c = BookServer.GSON.fromJson(in, Catalogue.class);
            for (Channel ch : c.channels) for (Cate ca : ch.cates) ca.channel = ch;
            for (Book b : c.books) {
                b.c = c.cate(b.cate);
                b.discountEnd = b.discount_days > 0 ? System.currentTimeMillis() / 1000 + b.discount_days * 86400L : 0;
                for (int i = 0; i < b.chapters.size(); i++) {
                    Chapter ch = b.chapters.get(i);
                    ch.num = i + 1;
                    ch.id = b.id + String.format("%03d", i + 1);
                    ch.book = b;
                }
            }
            return c;
        } catch (Exception e) {
            throw new IllegalStateException("书目读取失败", e);
        }
    }

    Book book(String id) {
        for (Book b : books) if (b.id.equals(id)) return b;
        return null;
    }

    Chapter chapter(Book b, String cid) {
        if (b != null) for (Chapter c : b.chapters) if (c.id.equals(cid)) return c;
        return null;
    }

    Cate cate(String idOrName) {
        for (Channel ch : channels) for (Cate c : ch.cates) if (c.id.equals(idOrName) || c.name.equals(idOrName)) return c;
        return null;
    }

    List<Book> inChannel(String channel) {
        return books.stream().filter(b -> b.c.channel.id.equals(channel)).collect(Collectors.toList());
    }

    /** 按热度（书目基数加上本服务记下的阅读次数）从高到低 */
    List<Book> byHeat(List<Book> list, Map<String, Integer> reads) {
        List<Book> l = new ArrayList<>(list);
        l.sort((a, b) -> heat(b, reads) - heat(a, reads));
        return l;
    }

    static int heat(Book b, Map<String, Integer> reads) {
        return b.reads + reads.getOrDefault(b.id, 0);
    }

    // ---- 书与章节的计算值 ----

    static boolean free(Book b) {
        return b.chapters.stream().noneMatch(Chapter::vip);
    }

    /** 折后价：discount 为百分比（50 即五折），0 为不打折 */
    static int price(Chapter c) {
        return c.book.discount > 0 ? c.price * c.book.discount / 100 : c.price;
    }

    static int words(Book b) {
        return b.chapters.stream().mapToInt(c -> c.text.replace("\n", "").length()).sum();
    }

    static String status(Book b) {
        return b.finished ? "完结" : "连载";
    }

    /** 封面：本服务 /cover/ 下按书号生成的纯色图 */
    static String cover(Book b) {
        return BookServer.base() + "/cover/" + b.id + ".png";
    }

    /** 发给 app 的折扣：百分比，-1 为不打折（app 把 -1 或 100 当作无折扣） */
    static int disc(Book b) {
        return b.discount > 0 ? b.discount : -1;
    }

    static String payType(Book b) {
        return free(b) ? "1" : "3";
    }

    static Chapter last(Book b) {
        return b.chapters.get(b.chapters.size() - 1);
    }

    // ---- 各实体类的形状 ----

    /** engine.book.BookDetailBean；full 时带章节概要，rank 为频道人气榜名次 */
    static Map<String, Object> detail(Book b, boolean full, int reads, int rank) {
        Map<String, Object> d = m("book_id", b.id, "book_name", b.title, "cover", cover(b), "intro", b.intro,
                "authors", Collections.singletonList(m("author_id", b.author_id, "author_name", b.author)),
                "cate", m("cate_id", b.c.id, "cate_name", b.c.name), "tag_list", b.tags, "status_name", status(b),
                "read_count", reads, "word_count", words(b), "discount", disc(b), "is_discount", b.discount > 0 ? "1" : "0",
                "discount_end_time", b.discountEnd, "charge_mode", payType(b), "owner_name", b.publisher == null ? b.author : b.publisher,
                "boxing", "0", "book_dan", m("id", b.c.id), "extraTag", "net",
                "rank_info", m("title", b.c.channel.name + "人气榜第" + rank + "名", "target_url", BookServer.base() + "/dpool/newbook/client/rank.php"));
        if (full) {
            d.put("chapter_list", m("chapter_count", b.chapters.size(), "chapters", b.chapters.stream().map(Catalogue::chapterBean).collect(Collectors.toList()),
                    "first_chapter", chapterBean(b.chapters.get(0)), "newest_chapter", chapterBean(last(b)), "more_chapter_url", ""));
        }
        return d;
    }

    /** engine.book.BookChapterBean：is_vip "1"/"0"，checked 1 可读 */
    static Map<String, Object> chapterBean(Chapter c) {
        return m("chapter_id", c.id, "chapter_name", c.title, "is_vip", c.vip() ? "1" : "0", "serial_num", c.num, "checked", 1);
    }

    /** 模块与作者其他书里的书（nameKey 为 title 或 book_name；status 1 完结、2 连载） */
    static Map<String, Object> brief(Book b, String nameKey) {
        return m("book_id", b.id, nameKey, b.title, "intro", b.intro, "cover", cover(b), "status", b.finished ? "1" : "2",
                "cateWithAuthor", b.c.name + " | " + b.author, "is_discount", b.discount > 0 ? 1 : 0, "discount", disc(b), "tags", b.tags);
    }

    /** 搜索结果 SearchResult.DataBean */
    static Map<String, Object> searchItem(Book b, boolean full) {
        return m("book_id", b.id, "title", b.title, "author", b.author, "cate_name", b.c.name, "img", cover(b), "intro", b.intro,
                "status_name", status(b), "tag", String.join(",", b.tags), "word_count_desc", words(b) + "字", "board_list", "",
                "full_match", full ? "1" : "0", "full_match_flag", full ? "1" : "0", "discount_info", discount(b));
    }

    /** 标签搜索 TagSearchBean */
    static Map<String, Object> tagItem(Book b) {
        return m("book_id", b.id, "book_name", b.title, "cate_name", b.c.name, "author_name", b.author, "intro", b.intro,
                "cover", cover(b), "status_name", status(b), "tag_list", b.tags, "word_count", words(b), "board_list", "", "discount_info", discount(b));
    }

    static Map<String, Object> discount(Book b) {
        return m("is_discount", b.discount > 0 ? "1" : "0", "discount", disc(b), "discount_etime", b.discountEnd > 0 ? String.valueOf(b.discountEnd) : "");
    }

    /** 旧接口 bookinfo.php 的 books（章节为 cid 所指，否则第一章；is_vip "1"/"0"，同 ChapterModel） */
    static Map<String, Object> bookInfo(Book b, Chapter c) {
        return m("bookId", b.id, "title", b.title, "author", b.author, "img", cover(b), "intro", b.intro, "chapterNum", b.chapters.size(),
                "paytype", payType(b), "owner_name", b.publisher == null ? b.author : b.publisher,
                "chapter", m("chapter_id", c.id, "chapter_name", c.title, "is_vip", c.vip() ? "1" : "0", "s_num", c.num));
    }

    /** 云书架 NetBookShelf 的 bookInfo（isVip "1"/"0"，同 BookShelfModel） */
    static Map<String, Object> shelfInfo(Book b, Chapter c) {
        return m("bookId", b.id, "title", b.title, "author", b.author, "img", cover(b), "intro", b.intro,
                "chapter", m("chapterId", c.id, "chapterName", c.title, "isVip", c.vip() ? "1" : "0", "sNum", c.num));
    }

    /** 评论里的书 BookInfoBean */
    static Map<String, Object> commentBook(Book b) {
        return m("cover", cover(b), "book_name", b.title, "cate_name", b.c.name, "author", b.author);
    }

    /** 数据库章节表 Chapter 的字段（chapterlist.php） */
    static Map<String, Object> dbChapter(Chapter c) {
        return m("c_id", c.id, "title", c.title, "vip", c.vip() ? "Y" : "N", "is_vip", c.vip() ? "Y" : "N", "s_num", c.num, "book_id", c.book.id);
    }

    /** 旧一代接口（interface/c）的书 */
    static Map<String, Object> oldBook(Book b) {
        int price = b.chapters.stream().mapToInt(Catalogue::price).sum();
        return m("bid", b.id, "sid", b.c.id, "title", b.title, "author", b.author, "img", cover(b), "cate_name", b.c.name,
                "intro", b.intro, "paytype", Integer.parseInt(payType(b)), "price", price / 100.0, "src", "net");
    }
}
