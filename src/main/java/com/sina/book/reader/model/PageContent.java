/*
 * Holds summary line type constants, valued 0 to 2, and a small record for selected text.
 */
package com.sina.book.reader.model;

/**
 * 页面内容的常量与选中文字
 */
public class PageContent {

    public static final int SUMMARY_LINE_TYPE_NO = 0;
    public static final int SUMMARY_LINE_TYPE_PART = 1;
    public static final int SUMMARY_LINE_TYPE_ALL = 2;

    /**
     * 选中的文字：起始字节、字节长度、内容
     */
    public static class SelectText {
        public int begin;
        public int length;
        public String content;
    }
}
