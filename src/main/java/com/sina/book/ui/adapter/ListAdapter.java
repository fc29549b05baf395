/*
 * Base for older paged list adapters: a subclass supplies the list via createList and builds row
 * views, and callers keep total, page size, current page and an adding flag here to drive paging.
 */
package com.sina.book.ui.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 旧版分页列表的基类：数据在 mDataList，mTotal 为总条数，按页追加
 */
public abstract class ListAdapter<T> extends BaseAdapter {
    protected List<T> mDataList;
    protected int mTotal;
    private int mPerPage;
    /**
     * Pages count from 1.
     */
    private int mCurrentPage = 1;
    private boolean mIsAdding;

    public ListAdapter() {
        // createList runs inside this constructor, before any subclass field is assigned, so an
        // override must not rely on its own fields.
        mDataList = createList();
    }

    /** 建立空的数据列表 */
    protected abstract List<T> createList();

    @Override
    public int getCount() {
        // Returns 0 when createList gave null.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears and refills in place, so the list from createList stays the one in use; passing null
     * leaves it empty.
     */
    public void setList(List<T> list) {
        mDataList.clear();
        if (list != null) mDataList.addAll(list);
    }

    public void addList(List<T> list) {
        if (list != null) mDataList.addAll(list);
    }

    public void setTotalAndPerpage(int total, int perPage) {
        mTotal = total;
        mPerPage = perPage;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int page) {
        mCurrentPage = page;
    }

    /** 是否正在加载下一页 */
    public boolean IsAdding() {
        return mIsAdding;
    }

    /**
     * The flag is only stored here; callers set it around a next-page load and read it through
     * IsAdding.
     */
    public void setAdding(boolean adding) {
        mIsAdding = adding;
    }
}
