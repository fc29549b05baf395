/*
 * Holds one rank list: the books on it and a set of head entries. Each head entry has a title, a
 * parameter string and a selected flag.
 */
package com.sina.book.engine.entity.rank;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class RankListInfoBean extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BooksBean> books;
        private List<HeadBean> head;

        public List<BooksBean> getBooks() {
            return books;
        }

        public List<HeadBean> getHead() {
            return head;
        }

        public static class BooksBean {

            private String book_id;
            private String cover;
            private String short_name;
            private String cateWithAuthor;
            private String status_name;
            /**
             * An int that callers format for display.
             */
            private int word_count;
            /**
             * The tag list stays null unless it is filled.
             */
            private List<String> tag_list;

            public String getBook_id() {
                return book_id;
            }

            public String getCover() {
                return cover;
            }

            public String getShort_name() {
                return short_name;
            }

            public String getCateWithAuthor() {
                return cateWithAuthor;
            }

            public String getStatus_name() {
                return status_name;
            }

            public int getWord_count() {
                return word_count;
            }

            public List<String> getTag_list() {
                return tag_list;
            }
        }

        public static class HeadBean {

            private String title;
            private String pram;
            /**
             * A boolean field, so by the JavaBean convention its getter is isSelect rather than
             * getSelect.
             */
            private boolean select;

            public String getTitle() {
                return title;
            }

            public String getPram() {
                return pram;
            }

            public boolean isSelect() {
                return select;
            }
        }
    }
}
