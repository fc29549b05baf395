package com.sina.book.callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 数据加载成功回调
 */

public interface DataLoadListener {
    /**
     * 数据加载完成之后回调数据
     *
     * @param resultList 结果列表
     * @param isSameList 标记列表
     */

    void onDataLoaded(List<Map<String, String>> resultList, ArrayList<Boolean> isSameList);
}
