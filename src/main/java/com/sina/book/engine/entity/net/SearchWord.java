/*
 * Response for hot search words: getPage returns an int that reads 0 when unset, and getHot_word
 * returns a list whose items each wrap one word string.
 */
package com.sina.book.engine.entity.net;

import java.util.List;

public class SearchWord extends Common {

    private int page;
    private List<HotWordBean> hot_word;

    public int getPage() {
        return page;
    }

    public List<HotWordBean> getHot_word() {
        return hot_word;
    }

    public static class HotWordBean {

        private String word;

        public String getWord() {
            return word;
        }
    }
}
