/*
 * Holds one book's stored state (file path, reading progress, download and purchase values, group
 * membership and pin time) and fits it into shelf ordering through CompareShelfBase. Shelf code
 * asks it isTop, isGroup, isSelected and getSelectSize. The pin answer comes from addTopTime. The
 * selection answers come from a static collection in ShelfFragment, looked up by this book's id,
 * so selection is not stored on the entity and is shared by any instances with the same id.
 * Several fields start at sentinel defaults such as -1L or "0", and some getters restore those
 * defaults when the field is null.
 */
package com.sina.book.db.table.book;

import com.sina.book.engine.entity.bookshelf.CompareShelfBase;
import com.sina.book.ui.fragment.ShelfFragment;

/**
 * 图书实体类
 */
public class DbBook extends CompareShelfBase {
    /**
     * Row key; isSelected looks this value up in ShelfFragment.selectedBooks, so two instances
     * with the same id report the same selection.
     */
    private Long id;
    private String title;
    private String author;
    private String intro;
    /**
     * 本地文件路径
     */
    private String filePath = "";
    /**
     * 最后阅读页
     */
    private Integer lastPage = 0;
    /**
     * Both start at -1L, but their getters return the stored value as is, so a null passed to the
     * all-args constructor reads back as null.
     */
    private Long netReadTime = -1L;
    private Long downloadTime = -1L;
    /**
     * 用户ID
     */
    private String uid;
    /**
     * 在线阅读到的章节id
     */
    private String onlineReadChapterId = "-1";
    /**
     * 下载状态
     */
    private String downLoadState = "-1";
    private String num;
    private String imageUrl;

    private String bookId;
    /**
     * 已更新章节数
     */
    private String updatedChapterNum = "0";
    /**
     * 售卖状态
     */
    private String payType = "0";
    /**
     * 最后阅读时间
     */
    private String lastReadTime;
    /**
     * 最后更新时间
     */
    private String lastUpdateTime = "0";
    /**
     * 自动购买下一章标志
     */
    private Boolean autoBuy = false;

    /**
     * 是否在线书籍
     */
    private Integer isOnlineBook = 0;
    /**
     * 是否在更新列表中
     */
    private Integer isUpdateList = 0;
    /**
     * 书分组id
     */
    private Long groupId = -1L;
    /**
     * 加入分组的时间
     */
    private Long addGroupTime = -1L;
    /**
     * 置顶的时间
     */
    private Long addTopTime = -1L;
    private String copyrightIntro;
    private Integer postCount = 0;

    private Integer lastReadSnum = 0;
    /**
     * 加书架失败等标记
     */
    private String flag;

    public DbBook() {

    }

    /**
     * Assigns every argument straight to its field with no null check, so a null argument replaces
     * the field default. For example, a null groupId still reads back as -1L through getGroupId,
     * but a null lastPage reads back as null from getLastPage.
     */
    public DbBook(Long id, String title, String author, String intro, String filePath, Integer lastPage, Long netReadTime,
                  Long downloadTime, String uid, String onlineReadChapterId, String downLoadState, String num, String imageUrl,
                  String bookId, String updatedChapterNum, String payType,
                  String lastReadTime,  String lastUpdateTime, Boolean autoBuy, Integer isOnlineBook, Integer isUpdateList,
                  Long groupId, Long addGroupTime, Long addTopTime, String copyrightIntro, Integer postCount, Integer lastReadSnum, String flag) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.intro = intro;
        this.filePath = filePath;
        this.lastPage = lastPage;
        this.netReadTime = netReadTime;
        this.downloadTime = downloadTime;
        this.uid = uid;
        this.onlineReadChapterId = onlineReadChapterId;
        this.downLoadState = downLoadState;
        this.num = num;
        this.imageUrl = imageUrl;
        this.bookId = bookId;
        this.updatedChapterNum = updatedChapterNum;
        this.payType = payType;
        this.lastReadTime = lastReadTime;
        this.lastUpdateTime = lastUpdateTime;
        this.autoBuy = autoBuy;
        this.isOnlineBook = isOnlineBook;
        this.isUpdateList = isUpdateList;
        this.groupId = groupId;
        this.addGroupTime = addGroupTime;
        this.addTopTime = addTopTime;
        this.copyrightIntro = copyrightIntro;
        this.postCount = postCount;
        this.lastReadSnum = lastReadSnum;
        this.flag = flag;
    }

    @Override
    public boolean isTop() {
        // Pinned only when addTopTime is set and is not -1; the Long is unboxed for the
        // comparison. So a stored 1500 gives true, while -1 or null gives false; the ternary just
        // returns the condition.
        return addTopTime != null && addTopTime != -1 ? true : false;
    }

    @Override
    public boolean isGroup() {
        // A single book is never a group, which lets shelf code tell it apart from BookGroup,
        // whose isGroup returns true.
        return false;
    }

    @Override
    public boolean isSelected() {
        // Selection is membership of this id in the static selectedBooks collection of
        // ShelfFragment, so changing a book's selection means changing that collection, not this
        // object.
        return ShelfFragment.selectedBooks.containsKey(id);
    }

    @Override
    public int getSelectSize() {
        // Counts this book alone: 1 when selected, otherwise 0, the per-item figure that BookGroup
        // sums over its members.
        return isSelected() ? 1 : 0;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Integer getLastPage() {
        return lastPage;
    }

    public void setLastPage(Integer lastPage) {
        this.lastPage = lastPage;
    }

    public Long getNetReadTime() {
        return netReadTime;
    }

    public void setNetReadTime(Long netReadTime) {
        this.netReadTime = netReadTime;
    }

    public Long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(Long downloadTime) {
        this.downloadTime = downloadTime;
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

    public String getDownLoadState() {
        return downLoadState;
    }

    public void setDownLoadState(String downLoadState) {
        this.downLoadState = downLoadState;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getUpdatedChapterNum() {
        return updatedChapterNum;
    }

    public void setUpdatedChapterNum(String updatedChapterNum) {
        this.updatedChapterNum = updatedChapterNum;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(String lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Boolean getAutoBuy() {
        return autoBuy;
    }

    public void setAutoBuy(Boolean autoBuy) {
        this.autoBuy = autoBuy;
    }

    public Integer getIsOnlineBook() {
        return isOnlineBook;
    }

    public void setIsOnlineBook(Integer isOnlineBook) {
        this.isOnlineBook = isOnlineBook;
    }

    public Integer getIsUpdateList() {
        return isUpdateList;
    }

    public void setIsUpdateList(Integer isUpdateList) {
        this.isUpdateList = isUpdateList;
    }

    public Long getGroupId() {
        // Returns -1L instead of null. DBBookGroupService compares this result with -1 through
        // unboxing, which relies on it never being null.
        return groupId != null ? groupId : -1L;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getAddGroupTime() {
        // Same null-to--1L substitution as getGroupId; netReadTime and downloadTime have no such
        // fallback.
        return addGroupTime != null ? addGroupTime : -1L;
    }

    public void setAddGroupTime(Long addGroupTime) {
        this.addGroupTime = addGroupTime;
    }

    public Long getAddTopTime() {
        // Null reads as -1L, the same value isTop treats as not pinned.
        return addTopTime != null ? addTopTime : -1L;
    }

    public void setAddTopTime(Long addTopTime) {
        this.addTopTime = addTopTime;
    }

    public String getCopyrightIntro() {
        return copyrightIntro;
    }

    public void setCopyrightIntro(String copyrightIntro) {
        this.copyrightIntro = copyrightIntro;
    }

    public Integer getPostCount() {
        // Null reads as 0, the field's default, unlike getLastPage, which can return null.
        return postCount != null ? postCount : 0;
    }

    public void setPostCount(Integer postCount) {
        this.postCount = postCount;
    }

    public Integer getLastReadSnum() {
        // Null reads as 0, matching the field default.
        return lastReadSnum != null ? lastReadSnum : 0;
    }

    public void setLastReadSnum(Integer lastReadSnum) {
        this.lastReadSnum = lastReadSnum;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
