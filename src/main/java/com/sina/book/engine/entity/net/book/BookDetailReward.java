package com.sina.book.engine.entity.net.book;

import com.sina.book.engine.entity.net.Common;

public class BookDetailReward extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
