/*
 * Callbacks an XListView makes for pull-to-refresh and for loading the next page.
 */
package com.sina.book.ui.widget;

/**
 * XListView 的下拉刷新与加载更多
 */
public interface LoadMoreListener {

    void onRefresh();

    void onLoadMore();
}
