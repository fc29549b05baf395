/*
 * Holds one chapter's identity, title, VIP flag, owning book and the byte range of its text inside
 * the book's cache file. Two fields, is_vip and volume, are left out of the 12-argument
 * constructor and can only be set through their setters. There is no logic beyond getters and
 * setters, so every rule about these values is kept by the code that uses them.
 */
package com.sina.book.db.table.chapter;

/**
 * 章节实体类
 */
public class Chapter {
    private Long id;
    private Integer s_num;// 章节序号
    private String c_id;// 章节id
    private String title;// 章节名
    private String vip;// 是否是vip
    /**
     * The 0L defaults mean a chapter built with the no-argument constructor reports an empty range
     * at offset 0, instead of null, until its position is set.
     */
    private Long startPos = 0L;// 在书籍缓存文件中的起始位置
    private Long length = 0L;// 每一章的长度
    private String book_id;// 所属书的id
    private String tag;// 书籍标识(线上书为bookid,本地书为文件路径)
    /**
     * Starts at 0 for the same reason. The full constructor assigns whatever it is given, so
     * passing null there replaces these defaults with null.
     */
    private Integer downloadtag = 0;
    private String globalChapterId;
    private String uid;// 用户ID
    private String is_vip;// 不入库
    private String volume;// 卷名,不入库

    public Chapter() {
    }

    /**
     * Takes every stored field in declaration order except is_vip and volume, which stay null.
     */
    public Chapter(Long id, Integer s_num, String c_id, String title, String vip, Long startPos, Long length, String book_id, String tag, Integer downloadtag, String globalChapterId, String uid) {
        this.id = id;
        this.s_num = s_num;
        this.c_id = c_id;
        this.title = title;
        this.vip = vip;
        this.startPos = startPos;
        this.length = length;
        this.book_id = book_id;
        this.tag = tag;
        this.downloadtag = downloadtag;
        this.globalChapterId = globalChapterId;
        this.uid = uid;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getS_num() {
        return this.s_num;
    }

    public void setS_num(Integer s_num) {
        this.s_num = s_num;
    }

    public String getC_id() {
        return this.c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Kept as a String. BookShelf.toOnlineBook reads only the value "Y" as VIP and maps anything
     * else, null included, to not VIP.
     */
    public String getVip() {
        return this.vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public Long getStartPos() {
        return this.startPos;
    }

    public void setStartPos(Long startPos) {
        this.startPos = startPos;
    }

    public Long getLength() {
        return this.length;
    }

    public void setLength(Long length) {
        this.length = length;
    }

    public String getBook_id() {
        return this.book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Integer getDownloadtag() {
        return this.downloadtag;
    }

    public void setDownloadtag(Integer downloadtag) {
        this.downloadtag = downloadtag;
    }

    public String getGlobalChapterId() {
        return this.globalChapterId;
    }

    public void setGlobalChapterId(String globalChapterId) {
        this.globalChapterId = globalChapterId;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIs_vip() {
        return this.is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getVolume() {
        return this.volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

}
