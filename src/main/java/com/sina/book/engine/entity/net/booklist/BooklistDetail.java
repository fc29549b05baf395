package com.sina.book.engine.entity.net.booklist;

import com.sina.book.engine.entity.net.Common;

public class BooklistDetail extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public static class BooksBean {

            private String book_id;
            private String title;
            private String author;
            private String cover;
            private String intro;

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
