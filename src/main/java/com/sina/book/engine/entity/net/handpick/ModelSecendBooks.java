/*
 * Holds a list of books nested two levels deep, under data.data. Each book has an id, title,
 * intro, cover, status, discount values and tags. Gson's SerializedName maps the JSON key "status"
 * onto the statusCode field.
 */
package com.sina.book.engine.entity.net.handpick;

import com.google.gson.annotations.SerializedName;
import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class ModelSecendBooks extends Common {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * The books sit under a second data key, so callers reach them with getData().getData().
         */
        private List<Book> data;

        public List<Book> getData() {
            return data;
        }

        public static class Book {

            private String book_id;
            private String title;
            private String intro;
            private String cover;
            /**
             * Gson reads and writes this field under the key "status". Renaming the Java field
             * keeps parsing intact, but changing the annotation value breaks it.
             */
            @SerializedName("status")
            private String statusCode;
            private String cateWithAuthor;
            /**
             * Both ints default to 0 when their keys are absent.
             */
            private int is_discount;
            private int discount;
            /**
             * The tags stay null unless they are filled.
             */
            private List<String> tags;

            public String getBook_id() {
                return book_id;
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

            public String getStatusCode() {
                return statusCode;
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
