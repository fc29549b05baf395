/*
 * Response model for a book permission check: the common response fields, plus an optional data
 * block holding a book status code, the book details, and extra info. The extra info carries
 * app-download fields (URL, key, package name) and one recommended book. Nothing is derived from
 * these fields except availability, which depends only on whether the data block was filled.
 */
package com.sina.book.engine.book;

import com.sina.book.engine.entity.net.Common;

public class BookPermission extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns true as soon as data is non-null. It does not look at book_status or book_info, so
     * an available response can still carry a zero status or a null book_info.
     */
    public boolean isAvailability() {
        return data != null;
    }

    public static class DataBean {

        /**
         * Stays 0 when it is never set, because an int field has no null state.
         */
        private int book_status;
        private ExtraInfoBean extra_info;
        private BookDetailBean book_info;

        public int getBook_status() {
            return book_status;
        }

        public void setBook_status(int book_status) {
            this.book_status = book_status;
        }

        public ExtraInfoBean getExtra_info() {
            return extra_info;
        }

        public void setExtra_info(ExtraInfoBean extra_info) {
            this.extra_info = extra_info;
        }

        public BookDetailBean getBook_info() {
            return book_info;
        }

        public void setBook_info(BookDetailBean book_info) {
            this.book_info = book_info;
        }

        public static class ExtraInfoBean {

            private String down_app_url;
            /**
             * Starts as an empty string rather than null, so reading it before any setter call
             * gives "". A later setter call can still store null.
             */
            private String down_key = "";
            private String down_pack_name;
            private RecomendBookBean recomend_book;

            public String getDown_key() {
                return down_key;
            }

            public void setDown_key(String down_key) {
                this.down_key = down_key;
            }

            public String getDown_pack_name() {
                return down_pack_name;
            }

            public void setDown_pack_name(String down_pack_name) {
                this.down_pack_name = down_pack_name;
            }

            public RecomendBookBean getRecomend_book() {
                return recomend_book;
            }

            public void setRecomend_book(RecomendBookBean recomend_book) {
                this.recomend_book = recomend_book;
            }

            public String getDown_app_url() {
                return down_app_url;
            }

            public void setDown_app_url(String down_app_url) {
                this.down_app_url = down_app_url;
            }

            /**
             * Every field is a String, including book_id, so nothing in this class checks the id's
             * format or whether it is numeric.
             */
            public static class RecomendBookBean {

                private String book_id;
                private String book_name;
                private String cover;
                private String intro;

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

                public void setIntro(String intro) {
                    this.intro = intro;
                }
            }
        }

    }
}
