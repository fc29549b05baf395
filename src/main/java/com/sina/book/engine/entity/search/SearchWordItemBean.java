/*
 * One search suggestion word, marked as either an author suggestion or a title suggestion. It can
 * only be set through the constructor, because it has no setters.
 */
package com.sina.book.engine.entity.search;

public class SearchWordItemBean {

    private boolean author;
    private String word;

    /**
     * @param author true 为作者联想，false 为书名联想
     */
    public SearchWordItemBean(boolean author, String word) {
        this.author = author;
        this.word = word;
    }

    public boolean isAuthor() {
        return author;
    }

    public String getWord() {
        return word;
    }
}
