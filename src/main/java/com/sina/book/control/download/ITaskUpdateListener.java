package com.sina.book.control.download;

import com.sina.book.data.Book;

public interface ITaskUpdateListener {
    /**
     * 任务状态的更新
     *
     * @param item         更新的Book对象
     * @param isFirst      是否是第一次更新
     * @param isLast       是否是最后一次更新
     * @param completePage 已完成的页数
     */
    void onUpdate(Book item, boolean isFirst, boolean isLast, int completePage);
}
