package com.sina.book.db.table.deletebook;

/**
 * 现在阅读的书籍信息
 * 
 */
public class DeleteBook {
    /**
     * Primary key; it is null on an object not yet stored, and saveDeleteBooks sets it from the
     * matching stored row so that updateInTx targets that row.
     */
    private Long id;
    /**
     * Together with uid, this is the key the service uses to find, update and delete rows,
     * compared by string equality.
     */
    private String bookId;// 书籍id
    private String intro;// 书的简介
    private String title;// 书籍名称
    private String cover;// 封面图
    private Integer chapterNum;// 章数
    private String chargeMode;// 收费模式
    /**
     * 唯一章节id
     */
    private String chapterId;
    /**
     * 是否是vip章节
     */
    private String chapterIsVip;
    /**
     * 排序id
     */
    private Integer chapterSnum;
    private String chapterTitle;
    /**
     * 添加到历史记录时间
     */
    private Long lastReadTime;
    /**
     * Starts as an empty string rather than null, so saveDeleteBooks keeps it unchanged on insert
     * unless the caller sets it to null. Such a row then matches only queries for an empty uid.
     */
    private String uid = "";
    private Integer lastPage = 0;
    /** 版权信息 */
    private String copyrightintro = "";
    private String author = "";

    public DeleteBook() {
    }

    public DeleteBook(Long id, String bookId, String intro, String title, String cover,
                      Integer chapterNum, String chargeMode, String chapterId, String chapterIsVip,
                      Integer chapterSnum, String chapterTitle, Long lastReadTime, String uid,
                      Integer lastPage, String copyrightintro, String author) {
        this.id = id;
        this.bookId = bookId;
        this.intro = intro;
        this.title = title;
        this.cover = cover;
        this.chapterNum = chapterNum;
        this.chargeMode = chargeMode;
        this.chapterId = chapterId;
        this.chapterIsVip = chapterIsVip;
        this.chapterSnum = chapterSnum;
        this.chapterTitle = chapterTitle;
        this.lastReadTime = lastReadTime;
        this.uid = uid;
        this.lastPage = lastPage;
        this.copyrightintro = copyrightintro;
        this.author = author;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getIntro() {
        return this.intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Integer getChapterNum() {
        return this.chapterNum;
    }

    public void setChapterNum(Integer chapterNum) {
        this.chapterNum = chapterNum;
    }

    public String getChargeMode() {
        return this.chargeMode;
    }

    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }

    public String getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterIsVip() {
        return this.chapterIsVip;
    }

    public void setChapterIsVip(String chapterIsVip) {
        this.chapterIsVip = chapterIsVip;
    }

    public Integer getChapterSnum() {
        return this.chapterSnum;
    }

    public void setChapterSnum(Integer chapterSnum) {
        this.chapterSnum = chapterSnum;
    }

    public String getChapterTitle() {
        return this.chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public Long getLastReadTime() {
        return this.lastReadTime;
    }

    public void setLastReadTime(Long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Integer getLastPage() {
        return this.lastPage;
    }

    public void setLastPage(Integer lastPage) {
        this.lastPage = lastPage;
    }

    public String getCopyrightintro() {
        return this.copyrightintro;
    }

    public void setCopyrightintro(String copyrightintro) {
        this.copyrightintro = copyrightintro;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

}
