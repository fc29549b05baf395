package com.sina.book.api;

import com.sina.book.engine.entity.net.Common;

/**
 * 各页面与 model 使用的回调，按 CallBack 的 status 码处理响应
 */
public abstract class CommonCallback<T extends Common> extends CallBack<T> {
}
