/*
 * Carries book info handed over from a web page: id, title, author name, cover, intro, chapter
 * count, charge mode, owner name, a flag and two chapter entries. Every field has a plain getter
 * and setter with no checks, so any value may be null or 0. It implements Serializable so an
 * instance can be written out whole.
 */
package com.sina.book.engine.entity.custom;

import java.io.Serializable;

/**
 * Java serialization walks every field, so both nested chapter types must also be Serializable;
 * otherwise writing an instance with them set throws NotSerializableException.
 */
public class BookinfoFromH5 implements Serializable {

    private String bookId;
    private String title;
    private String authorName;
    private String cover;
    private String intro;
    /**
     * An int, so an unset count reads as 0.
     */
    private int chapterNum;
    private String chargeMode;
    private String owner_name;
    private boolean flag;
    /**
     * chapters and firstChapter are separate objects of two classes with the same four fields, so
     * no values are shared between them.
     */
    private ChaptersBean chapters;
    private FirstChapterBean firstChapter;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public String getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public ChaptersBean getChapters() {
        return chapters;
    }

    public void setChapters(ChaptersBean chapters) {
        this.chapters = chapters;
    }

    public FirstChapterBean getFirstChapter() {
        return firstChapter;
    }

    public void setFirstChapter(FirstChapterBean firstChapter) {
        this.firstChapter = firstChapter;
    }

    /**
     * Has the same four fields as FirstChapterBean but is a distinct type, so one cannot be
     * assigned to the other.
     */
    public static class ChaptersBean implements Serializable {

        private String chapterId;
        private String isVip;
        /**
         * A primitive int, unlike Chapter.s_num, which is an Integer. Copying a null Chapter.s_num
         * into it throws NullPointerException on unboxing.
         */
        private int s_num;
        private String title;

        public String getChapterId() {
            return chapterId;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public int getS_num() {
            return s_num;
        }

        public void setS_num(int s_num) {
            this.s_num = s_num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Mirrors ChaptersBean field for field.
     */
    public static class FirstChapterBean implements Serializable {

        private String chapterId;
        private String isVip;
        private int s_num;
        private String title;

        public String getChapterId() {
            return chapterId;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public int getS_num() {
            return s_num;
        }

        public void setS_num(int s_num) {
            this.s_num = s_num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
