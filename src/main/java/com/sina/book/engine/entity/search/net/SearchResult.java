/*
 * Read-only holder for a book search reply: it extends Common and adds a time string, several int
 * counts and a list of DataBean matches. Each match may carry a DiscountInfo, the same type
 * TagSearchBean uses. Only book_id has a setter, so the book id is the one value a caller can
 * rewrite after the object is filled.
 */
package com.sina.book.engine.entity.search.net;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class SearchResult extends Common {

    private String now_time;
    private int total;
    private int recommend_num;
    private int full_match_author;
    private int full_match_count;
    /**
     * Matches in the order they were set; the field stays null if nothing was set, so check it
     * before iterating.
     */
    private List<DataBean> data;

    public String getNow_time() {
        return now_time;
    }

    public int getTotal() {
        return total;
    }

    public int getRecommend_num() {
        return recommend_num;
    }

    public int getFull_match_author() {
        return full_match_author;
    }

    public int getFull_match_count() {
        return full_match_count;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One search hit. Word count is a descriptive string here, while TagSearchBean keeps
     * word_count as an int and its tags as a list.
     */
    public static class DataBean {

        private String book_id;
        private String title;
        private String author;
        private String cate_name;
        private String img;
        private String intro;
        private String status_name;
        private String tag;
        private String word_count_desc;
        private String board_list;
        private String full_match;
        private String full_match_flag;
        /**
         * Null when no discount entry was set.
         */
        private DiscountInfo discount_info;

        public String getBook_id() {
            return book_id;
        }

        /**
         * The only mutator in this file; it changes the bean in place, so every holder of this
         * bean sees the new id.
         */
        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getImg() {
            return img;
        }

        public String getIntro() {
            return intro;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getTag() {
            return tag;
        }

        public String getWord_count_desc() {
            return word_count_desc;
        }

        public String getBoard_list() {
            return board_list;
        }

        public String getFull_match() {
            return full_match;
        }

        public String getFull_match_flag() {
            return full_match_flag;
        }

        public DiscountInfo getDiscount_info() {
            return discount_info;
        }
    }
}
