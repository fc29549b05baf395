/*
 * Carries one downloaded chapter as read-only fields: book and chapter ids, chapter name, sequence
 * number, VIP flag and text, plus the status inherited from Common.
 */
package com.sina.book.engine.entity.custom;

import com.sina.book.engine.entity.net.Common;

public class DownloadChapter extends Common {

    private String book_id;
    private String chapter_id;
    private String chapter_name;
    /**
     * Held as an int here, while ChapterSingle keeps the same sequence number as a String.
     */
    private int s_num;
    /**
     * A primitive boolean, so it reads false when never set; BookInfo and ChapterSingle keep
     * is_vip as a String instead.
     */
    private boolean is_vip;
    private String content;

    public String getBook_id() {
        return book_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public int getS_num() {
        return s_num;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public String getContent() {
        return content;
    }
}
