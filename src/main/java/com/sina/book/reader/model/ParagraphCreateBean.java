/*
 * Mutable record passed through paragraph layout; callers read and write its public fields
 * directly.
 */
package com.sina.book.reader.model;

/**
 * 排版一个段落时的输入与结果
 */
public class ParagraphCreateBean {

    /**
     * 段落用掉的字节数
     */
    public int byteUsed;

    public boolean isParagrahBegin;

    /**
     * 顺向（向后）排版
     */
    public boolean towardsFoward;

    /**
     * 页面剩余高度
     */
    public float availableHeight;

    public String imageFolder;
}
