/*
 * Wraps a BookDetailReward.DataBean that is fixed at construction and returned as the same
 * reference.
 */
package com.sina.book.engine.entity.custom;

import com.sina.book.engine.entity.net.book.BookDetailReward;

public class BookVoteBean {

    private BookDetailReward.DataBean data;

    public BookVoteBean(BookDetailReward.DataBean data) {
        this.data = data;
    }

    public BookDetailReward.DataBean getData() {
        return data;
    }
}
