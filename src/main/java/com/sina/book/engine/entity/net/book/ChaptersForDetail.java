/*
 * Chapter page holding a list of BookChapterBean and a noMore flag. noMore reads false when unset,
 * so a missing flag looks the same as more chapters remaining.
 */
package com.sina.book.engine.entity.net.book;

import com.sina.book.engine.book.BookChapterBean;
import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class ChaptersForDetail extends Common {

    private List<BookChapterBean> beanlist;
    private boolean noMore;

    public List<BookChapterBean> getBeanlist() {
        return beanlist;
    }

    public boolean isNoMore() {
        return noMore;
    }
}
