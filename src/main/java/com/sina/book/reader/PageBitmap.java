package com.sina.book.reader;

/**
 * 一页的绘制状态
 */
public class PageBitmap {
}
