/*
 * Holds one reading font's file name, download status, formatted size text and downloaded amount.
 * The setters are package-private, so only code in this package changes them.
 */
package com.sina.book.utils.font;

/**
 * 阅读字体。status：0 已下载，1 下载中，2 未下载。
 */
public class FontInfo {

    private final String fileName;
    private int status;
    /**
     * Stays "" until a download reports a positive total size.
     */
    private String sizeText = "";
    private long downloadedSize;

    public FontInfo(String fileName, int status) {
        this.fileName = fileName;
        this.status = status;
    }

    public String getFileName() {
        return fileName;
    }

    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    public String getSizeText() {
        return sizeText;
    }

    void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }
}
