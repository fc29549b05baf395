/*
 * Wraps a flat list of FansWithGiftListBean rows, where fans and gifts share one list and are told
 * apart row by row.
 */
package com.sina.book.engine.entity.net.fanswithgift;

import com.sina.book.engine.entity.net.Common;

import java.util.List;

/**
 * 书的粉丝榜（fans/getBookFansList）：粉丝行（type 0）和礼物行（type 1）
 */
public class BookFansList extends Common {
    private List<FansWithGiftListBean> data;

    public List<FansWithGiftListBean> getData() {
        return data;
    }
}
