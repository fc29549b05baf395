/*
 * Wraps a list of BookDetailBean items for a tag's books. data stays null unless it is filled.
 */
package com.sina.book.engine.entity.search;

import com.sina.book.engine.book.BookDetailBean;
import com.sina.book.engine.entity.net.Common;

import java.util.List;

/**
 * 标签下的书（search_tag.php）
 */
public class TagListBean extends Common {
    private List<BookDetailBean> data;

    public List<BookDetailBean> getData() {
        return data;
    }
}
