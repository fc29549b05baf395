/*
 * Booklist detail: DataBean carries the list's id, title, intro and cover, an int is_like, a
 * boolean is_more and the list of BooksBean. Unlike the outer types, BooksBean has setters for all
 * five of its fields, so entries can be built or edited in code as well as read.
 */
package com.sina.book.engine.entity.net.booklist;

import com.sina.book.engine.entity.net.Common;

import java.util.List;

public class BooklistDetail extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;
        private String intro;
        private String cover;
        /**
         * Kept as an int, not a boolean, and reads 0 when unset.
         */
        private int is_like;
        /**
         * Reads false when unset, so a missing value looks the same as no further items.
         */
        private boolean is_more;
        private List<BooksBean> books;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getCover() {
            return cover;
        }

        public int getIs_like() {
            return is_like;
        }

        public boolean isIs_more() {
            return is_more;
        }

        public List<BooksBean> getBooks() {
            return books;
        }

        public static class BooksBean {

            private String book_id;
            private String title;
            private String author;
            private String cover;
            private String intro;

            public String getBook_id() {
                return book_id;
            }

            public String getTitle() {
                return title;
            }

            public String getAuthor() {
                return author;
            }

            public String getCover() {
                return cover;
            }

            public String getIntro() {
                return intro;
            }

            /**
             * Changes this entry in place. getBooks returns the held list itself, so anything
             * holding that list sees the change.
             */
            public void setBook_id(String book_id) {
                this.book_id = book_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }
        }
    }
}
