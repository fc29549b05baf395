/*
 * Detects a book file's charset: both methods delegate to BitmapSaver.getCharset and return the
 * same result.
 */
package com.sina.book.reader.charset;

import com.sina.book.utils.display.BitmapSaver;

import java.io.File;

/**
 * 书籍文件编码识别
 */
public class EncodingDetect {

    public String detectEncoding(File file) {
        return BitmapSaver.getCharset(file);
    }

    public String detectMiniEncoding(File file) {
        return BitmapSaver.getCharset(file);
    }
}
