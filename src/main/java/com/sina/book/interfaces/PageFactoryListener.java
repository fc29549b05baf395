/*
 * Host callbacks for a new chapter object, page status changes, bookmark visibility, previous or
 * next chapter, chapter details, theme change and loaded content.
 */
package com.sina.book.interfaces;

public interface PageFactoryListener {
    void newAddChapter(Object mChapter);

    void changePage(int status, int zt_status);

    void isShowMark(boolean showmark);

    void preChapter();

    void nextChapter();

    void getChapterIdInfo(String bid, String cid, String cName, String cDur, int chapterTotal);

    void changeTheme();

    void contentLoadSuccsee();
}
