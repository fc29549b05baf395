/*
 * One row of the search results list. Book rows are filled field by field through setters, while
 * the two-argument constructor builds non-book rows from just a type and extra text. compare
 * orders rows by type.
 */
package com.sina.book.engine.entity.search;

import java.util.List;

public class SearchItem {

    private int type;
    private String bookid;
    private String title;
    private String author;
    private String intro;
    private String cover;
    private int discount;
    /**
     * The discount time is a String held next to the int discount.
     */
    private String discount_time;
    private String topListInfo;
    private List<String> tags;
    private String extra;

    /**
     * Used for rows built through the setters. type stays 0 until setType is called.
     */
    public SearchItem() {
    }

    /**
     * 分组标题等非书籍条目
     */
    public SearchItem(int type, String extra) {
        this.type = type;
        this.extra = extra;
    }

    /**
     * 列表按 type 排序：0 结果数，1 完全匹配，2-4 标签，5-7 书单，8 大家都在搜，9 其他结果；同 type 保持原顺序
     */
    public static int compare(SearchItem a, SearchItem b) {
        // With types in 0..9 the subtraction cannot overflow. For example, type 1 against type 8
        // gives -7, so the exact match comes first. Keeping the original order within a type
        // depends on a stable sort such as List.sort or Collections.sort.
        return a.type - b.type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getDiscount_time() {
        return discount_time;
    }

    public void setDiscount_time(String discount_time) {
        this.discount_time = discount_time;
    }

    public String getTopListInfo() {
        return topListInfo;
    }

    public void setTopListInfo(String topListInfo) {
        this.topListInfo = topListInfo;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
