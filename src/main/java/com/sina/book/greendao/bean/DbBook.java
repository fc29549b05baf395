package com.sina.book.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 书籍数据库模板类
 * 数据更新,新字段配置 : 在升级后,添加新字段,不然没有原有表不能执行更新语句,但升级后需添加,不然新字段无法使用于创建新表
 */
@Entity
public class DbBook {
    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String author;
    private String intro;
    private String filePath = "";
    private Integer lastPage = 0;
    private Double price = 0.0d;
    private Long netReadTime = -1l;
    private Long downloadTime = -1l;
    private String uid;//用于区分线上书籍的id
    private String flag;
    private String onlineReadChapterId = "-1";//最后阅读的线上书籍的章节的id
    private String num;
    private String imageUrl;
    private String downLoadState = "-1";
    private Integer lastFontSize = 0;
    private String bookId;
    private String updatedChapterNum = "0";
    private String tag = "0";
    private String payType = "0";
    private String lastReadTime;
    private String lastUpdateTime = "0";
    private String statusInfo;
    private String contentType = "0";
    private Boolean autoBuy = false;
    private Integer isOnlineBook = 0;//1:在线书籍   0：离线书籍
    private Integer isUpdateList = 0;//是否有更新，用来判断在书架，显示一个小的图标.新阅读就更新为true
    @Generated(hash = 1979646280)
    public DbBook(Long id, String title, String author, String intro,
            String filePath, Integer lastPage, Double price, Long netReadTime,
            Long downloadTime, String uid, String flag, String onlineReadChapterId,
            String downLoadState, String num, String imageUrl, Integer lastFontSize,
            String bookId, String updatedChapterNum, String tag, String payType,
            String lastReadTime, String statusInfo, String lastUpdateTime,
            String contentType, Boolean autoBuy, Integer isOnlineBook,
            Integer isUpdateList) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.intro = intro;
        this.filePath = filePath;
        this.lastPage = lastPage;
        this.price = price;
        this.netReadTime = netReadTime;
        this.downloadTime = downloadTime;
        this.uid = uid;
        this.flag = flag;
        this.onlineReadChapterId = onlineReadChapterId;
        this.downLoadState = downLoadState;
        this.num = num;
        this.imageUrl = imageUrl;
        this.lastFontSize = lastFontSize;
        this.bookId = bookId;
        this.updatedChapterNum = updatedChapterNum;
        this.tag = tag;
        this.payType = payType;
        this.lastReadTime = lastReadTime;
        this.statusInfo = statusInfo;
        this.lastUpdateTime = lastUpdateTime;
        this.contentType = contentType;
        this.autoBuy = autoBuy;
        this.isOnlineBook = isOnlineBook;
        this.isUpdateList = isUpdateList;
    }
    @Generated(hash = 1816633672)
    public DbBook() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getAuthor() {
        return this.author;
    }
    public void setAuthor(String author) {
        this.author = author;
    }
    public String getIntro() {
        return this.intro;
    }
    public void setIntro(String intro) {
        this.intro = intro;
    }
    public String getFilePath() {
        return this.filePath;
    }
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    public Integer getLastPage() {
        return this.lastPage;
    }
    public void setLastPage(Integer lastPage) {
        this.lastPage = lastPage;
    }
    public Double getPrice() {
        return this.price;
    }
    public void setPrice(Double price) {
        this.price = price;
    }
    public Long getNetReadTime() {
        return this.netReadTime;
    }
    public void setNetReadTime(Long netReadTime) {
        this.netReadTime = netReadTime;
    }
    public Long getDownloadTime() {
        return this.downloadTime;
    }
    public void setDownloadTime(Long downloadTime) {
        this.downloadTime = downloadTime;
    }
    public String getUid() {
        return this.uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getOnlineReadChapterId() {
        return this.onlineReadChapterId;
    }
    public void setOnlineReadChapterId(String onlineReadChapterId) {
        this.onlineReadChapterId = onlineReadChapterId;
    }
    public String getNum() {
        return this.num;
    }
    public void setNum(String num) {
        this.num = num;
    }
    public String getImageUrl() {
        return this.imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public String getFlag() {
        return this.flag;
    }
    public void setFlag(String flag) {
        this.flag = flag;
    }
    public String getDownLoadState() {
        return this.downLoadState;
    }
    public void setDownLoadState(String downLoadState) {
        this.downLoadState = downLoadState;
    }
    public Integer getLastFontSize() {
        return this.lastFontSize;
    }
    public void setLastFontSize(Integer lastFontSize) {
        this.lastFontSize = lastFontSize;
    }
    public String getBookId() {
        return this.bookId;
    }
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
    public String getUpdatedChapterNum() {
        return this.updatedChapterNum;
    }
    public void setUpdatedChapterNum(String updatedChapterNum) {
        this.updatedChapterNum = updatedChapterNum;
    }
    public String getTag() {
        return this.tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public String getPayType() {
        return this.payType;
    }
    public void setPayType(String payType) {
        this.payType = payType;
    }
    public String getLastReadTime() {
        return this.lastReadTime;
    }
    public void setLastReadTime(String lastReadTime) {
        this.lastReadTime = lastReadTime;
    }
    public String getStatusInfo() {
        return this.statusInfo;
    }
    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }
    public String getLastUpdateTime() {
        return this.lastUpdateTime;
    }
    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
    public String getContentType() {
        return this.contentType;
    }
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
    public Boolean getAutoBuy() {
        return this.autoBuy;
    }
    public void setAutoBuy(Boolean autoBuy) {
        this.autoBuy = autoBuy;
    }
    public Integer getIsOnlineBook() {
        return this.isOnlineBook;
    }
    public void setIsOnlineBook(Integer isOnlineBook) {
        this.isOnlineBook = isOnlineBook;
    }
    public Integer getIsUpdateList() {
        return this.isUpdateList;
    }
    public void setIsUpdateList(Integer isUpdateList) {
        this.isUpdateList = isUpdateList;
    }

}
