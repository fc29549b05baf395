/*
 * Read-only book entry that SearchTagBean lists under both tag_search and book_list_search.
 * Compared with SearchResult.DataBean, it names the book, author and cover fields differently,
 * keeps tags as a list and word count as an int, and shares the DiscountInfo type.
 */
package com.sina.book.engine.entity.search.net;

import java.util.List;

public class TagSearchBean {

    private String book_id;
    private String book_name;
    private String cate_name;
    private String author_name;
    private String intro;
    private String cover;
    private String status_name;
    /**
     * Holds one string per tag, where SearchResult.DataBean keeps a single tag string.
     */
    private List<String> tag_list;
    private int word_count;
    private String board_list;
    private DiscountInfo discount_info;

    public String getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getIntro() {
        return intro;
    }

    public String getCover() {
        return cover;
    }

    public String getStatus_name() {
        return status_name;
    }

    public List<String> getTag_list() {
        return tag_list;
    }

    public int getWord_count() {
        return word_count;
    }

    public String getBoard_list() {
        return board_list;
    }

    public DiscountInfo getDiscount_info() {
        return discount_info;
    }
}
