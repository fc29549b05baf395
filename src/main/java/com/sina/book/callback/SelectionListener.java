package com.sina.book.callback;

/**
 * 选择Listener
 */
public interface SelectionListener {
    /**
     * 清除选择
     */
    void onSelectionCleared();

    /**
     * 批量选择、全选
     *
     * @param isSelected 是否被选择
     */
    void onToggle(boolean isSelected);

    /**
     * 单个事件选择时触发
     *
     * @param count 当前已选择的条数
     */
    void onSelect(int count);
}
