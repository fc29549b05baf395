/*
 * Reuses BooklistStore.DataBean, so its data has the same list and is_more shape as BooklistStore.
 */
package com.sina.book.engine.entity.net.booklist;

import com.sina.book.engine.entity.net.Common;

public class BooklistMyCollect extends Common {
    private BooklistStore.DataBean data;

    public BooklistStore.DataBean getData() {
        return data;
    }
}
