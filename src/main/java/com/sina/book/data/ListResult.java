/*
 * Generic page of results with the total count and a next-page flag. The list starts empty and has
 * no setter, so callers add items through getList.
 */
package com.sina.book.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表结果：本页数据、总条数、是否还有下一页（1 有，0 无）
 */
public class ListResult<T> {
    private List<T> mList = new ArrayList<T>();
    private int mTotalNum;
    /**
     * Kept as an int rather than a boolean; a new instance reads 0, meaning no next page.
     */
    private int mHasNext;

    public List<T> getList() {
        return mList;
    }

    public int getTotalNum() {
        return mTotalNum;
    }

    public void setTotalNum(int totalNum) {
        mTotalNum = totalNum;
    }

    public int getHasNext() {
        return mHasNext;
    }

    public void setHasNext(int hasNext) {
        mHasNext = hasNext;
    }
}
