package com.sina.book.callback;

/**
 * 单个动作的回调接口
 */
public interface ActionListener {
    /**
     * 行为触发
     */
    void onAction();
}
