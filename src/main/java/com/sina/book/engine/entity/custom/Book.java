/*
 * Plain holder for one book's metadata, reading state, flags and optional chapter list, with
 * getters and setters and no logic besides getBid. Two fields, checked and show_status, have
 * getters but no setters, so after construction they change only by reflection. The ints and
 * booleans default to 0 and false, while the boxed fields default to null.
 */
package com.sina.book.engine.entity.custom;

import com.sina.book.db.table.chapter.Chapter;
import java.util.List;

public class Book {

    /**
     * Boxed Long, null until assigned.
     */
    private Long id;
    private String book_id;
    private String title;
    private String author;
    private String img;
    private String intro;
    private String paytype;
    private String owner_name;
    private String filePath;
    private String uid;
    private String onlineReadChapterId;
    /**
     * These int counters and lastPage read 0 when never set, so 0 cannot tell "none" from "not yet
     * known".
     */
    private int chapter_num;
    private int updateChaptersNum;
    private int lastPage;
    private int postCount;
    private int isUpdateChapterList;
    /**
     * Primitive, so an unset read time is 0, whereas netReadTime below is a Long and is null when
     * unset.
     */
    private long lastreadtime;
    private Long netReadTime;
    // 书城的书；只有本地导入的书（DBBookService.saveLocalBook）设为 false
    private boolean isOnlineBook = true;
    private boolean autobuy;
    private boolean downloadstatus;
    // 服务器未说明时书籍照常显示、检查更新（UpdateChapterManager 只检查两者都为 "Y" 的书）
    private String checked = "Y";
    private String show_status = "Y";
    /**
     * Null until setChapters is called. The setter keeps the caller's list itself, so later
     * changes to that list show through getChapters.
     */
    private List<Chapter> chapters;

    /**
     * 书籍id（同 book_id）
     */
    public String getBid() {
        return book_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOnlineReadChapterId() {
        return onlineReadChapterId;
    }

    public void setOnlineReadChapterId(String onlineReadChapterId) {
        this.onlineReadChapterId = onlineReadChapterId;
    }

    public int getChapter_num() {
        return chapter_num;
    }

    public void setChapter_num(int chapter_num) {
        this.chapter_num = chapter_num;
    }

    public int getUpdateChaptersNum() {
        return updateChaptersNum;
    }

    public void setUpdateChaptersNum(int updateChaptersNum) {
        this.updateChaptersNum = updateChaptersNum;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public int getIsUpdateChapterList() {
        return isUpdateChapterList;
    }

    public void setIsUpdateChapterList(int isUpdateChapterList) {
        this.isUpdateChapterList = isUpdateChapterList;
    }

    public long getLastreadtime() {
        return lastreadtime;
    }

    public void setLastreadtime(long lastreadtime) {
        this.lastreadtime = lastreadtime;
    }

    public Long getNetReadTime() {
        return netReadTime;
    }

    public void setNetReadTime(Long netReadTime) {
        this.netReadTime = netReadTime;
    }

    public boolean getIsOnlineBook() {
        return isOnlineBook;
    }

    public void setIsOnlineBook(boolean isOnlineBook) {
        this.isOnlineBook = isOnlineBook;
    }

    public boolean isAutobuy() {
        return autobuy;
    }

    public void setAutobuy(boolean autobuy) {
        this.autobuy = autobuy;
    }

    public boolean getDownloadstatus() {
        return downloadstatus;
    }

    public void setDownloadstatus(boolean downloadstatus) {
        this.downloadstatus = downloadstatus;
    }

    /**
     * Returns "Y" unless reflection wrote another value, since there is no setter.
     */
    public String getChecked() {
        return checked;
    }

    public String getShow_status() {
        return show_status;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }
}
