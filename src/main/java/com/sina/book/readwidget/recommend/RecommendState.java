/*
 * Holds one chapter's recommendation data as a mutable object: book and chapter ids, a count, and
 * whether the user has recommended it.
 */
package com.sina.book.readwidget.recommend;

public class RecommendState {
    private String bookId;
    private String chapterId;
    private int num;
    private boolean recommended = false;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Lowers num by one and clears recommended on this object, then returns it so it can be stored
     * again. For example, num 5 becomes 4.
     */
    public RecommendState consume() {
        num--;
        recommended=false;
        return this;
    }
}
