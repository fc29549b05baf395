/*
 * Describes one book's detail data: basic info, authors, category, chapter list, tags, counters,
 * discount and charge fields, a BookDanBean holding an id, and rank info. Only book_id, book_name,
 * cover and extraTag have setters. Every other field can be filled only by reflection and
 * otherwise stays null or 0.
 */
package com.sina.book.engine.book;

import java.util.List;

public class BookDetailBean {

    private String book_id;
    private String book_name;
    private String cover;
    private String intro;
    private List<BookAuthorsBean> authors;
    private BookCateBean cate;
    private BookChaptersBean chapter_list;
    private List<String> tag_list;
    private String status_name;
    private int read_count;
    /**
     * word_count and discount_end_time are long, while the other counters are int.
     */
    private long word_count;
    private int discount;
    private String is_discount;
    private long discount_end_time;
    private String charge_mode;
    private String owner_name;
    private String boxing;
    private BookDanBean book_dan;
    private RankInfoBean rank_info;
    /**
     * The only field with a preset value; setExtraTag is the only method that changes it.
     */
    private String extraTag = "net";

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntro() {
        return intro;
    }

    public List<BookAuthorsBean> getAuthors() {
        return authors;
    }

    public BookCateBean getCate() {
        return cate;
    }

    public BookChaptersBean getChapter_list() {
        return chapter_list;
    }

    public List<String> getTag_list() {
        return tag_list;
    }

    public String getStatus_name() {
        return status_name;
    }

    public int getRead_count() {
        return read_count;
    }

    public long getWord_count() {
        return word_count;
    }

    public int getDiscount() {
        return discount;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public long getDiscount_end_time() {
        return discount_end_time;
    }

    public String getCharge_mode() {
        return charge_mode;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getBoxing() {
        return boxing;
    }

    public BookDanBean getBook_dan() {
        return book_dan;
    }

    public RankInfoBean getRank_info() {
        return rank_info;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    /**
     * Holds only an id, with no setter.
     */
    public static class BookDanBean {

        private String id;

        public String getId() {
            return id;
        }
    }

    /**
     * A rank entry's title and target URL, both read-only.
     */
    public static class RankInfoBean {

        private String title;
        private String target_url;

        public String getTitle() {
            return title;
        }

        public String getTarget_url() {
            return target_url;
        }
    }
}
