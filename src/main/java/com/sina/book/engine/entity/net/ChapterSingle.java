/*
 * Response extending Common holding one chapter's id, title, sequence number, VIP flag and text,
 * plus small records for the previous and next chapters.
 */
package com.sina.book.engine.entity.net;

public class ChapterSingle extends Common {

    private String book_id;
    private String chapter_id;
    private String title;
    /**
     * Sequence number and VIP flag are Strings here, unlike the int and boolean used in
     * DownloadChapter, so numeric use needs parsing.
     */
    private String s_num;
    private String is_vip;
    private String content;
    /**
     * Either neighbour reference stays null when not filled, so check it before reading its
     * fields.
     */
    private ChapterBean pre_chapter;
    private ChapterBean next_chapter;

    public String getBook_id() {
        return book_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getTitle() {
        return title;
    }

    public String getS_num() {
        return s_num;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getContent() {
        return content;
    }

    public ChapterBean getPre_chapter() {
        return pre_chapter;
    }

    public ChapterBean getNext_chapter() {
        return next_chapter;
    }

    /**
     * Neighbour records carry only id, name, VIP flag and sequence number, with no content.
     */
    public static class ChapterBean {

        private String chapter_id;
        private String chapter_name;
        private String is_vip;
        private String s_num;

        public String getChapter_id() {
            return chapter_id;
        }

        public String getChapter_name() {
            return chapter_name;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getS_num() {
            return s_num;
        }
    }
}
