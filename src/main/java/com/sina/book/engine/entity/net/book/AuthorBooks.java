/*
 * Books of an author, nested two levels deep: the response's data is a DataBean whose own data
 * field is the list of BookBean entries, so callers reach the books through getData().getData().
 * Each BookBean mixes strings, two ints and a tag list. The ints read 0 when unset.
 */
package com.sina.book.engine.entity.net.book;

import com.google.gson.annotations.SerializedName;
import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class AuthorBooks extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BookBean> data;

        public List<BookBean> getData() {
            return data;
        }

        public static class BookBean {

            private String book_id;
            private String book_name;
            private String intro;
            private String cover;
            @SerializedName("status")
            private String statusX;
            private String cateWithAuthor;
            /**
             * Reads 0 when unset, the same as an explicit 0.
             */
            private int is_discount;
            private int discount;
            private List<String> tags;

            public String getBook_id() {
                return book_id;
            }

            public String getBook_name() {
                return book_name;
            }

            public String getIntro() {
                return intro;
            }

            public String getCover() {
                return cover;
            }

            public String getStatusX() {
                return statusX;
            }

            public String getCateWithAuthor() {
                return cateWithAuthor;
            }

            public int getIs_discount() {
                return is_discount;
            }

            public int getDiscount() {
                return discount;
            }

            public List<String> getTags() {
                return tags;
            }
        }
    }
}
