/*
 * Read-only holder for search suggestions: Common plus one DataBean with the keyword and a
 * SuggestBean that keeps book and author suggestions in separate string lists.
 */
package com.sina.book.engine.entity.search.net;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class SearchSuggestBean extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String keyword;
        private SuggestBean suggest;

        public String getKeyword() {
            return keyword;
        }

        public SuggestBean getSuggest() {
            return suggest;
        }

        /**
         * Either list is null if it was never set, so check each one on its own.
         */
        public static class SuggestBean {

            private List<String> bookSuggest;
            private List<String> authorSuggest;

            public List<String> getBookSuggest() {
                return bookSuggest;
            }

            public List<String> getAuthorSuggest() {
                return authorSuggest;
            }
        }
    }
}
