/*
 * Holds one user's level text and five counters: the zan and reply counts last received from the
 * network, local copies of each, and a combined comment count. DBUserinfoService fills and updates
 * these. A row built with the no-argument constructor starts with empty uid and level and every
 * counter at 0. The full constructor copies its arguments as given, nulls included.
 */
package com.sina.book.db.table.userinfo;

public class UserInfoManager {

    private Long id;

    private String uid = "";

    /**
     * Starts at 0 so the comparisons in DBUserinfoService, which unbox these Integer values, do
     * not fail on a fresh row.
     */
    private Integer localzanCount = 0;

    private Integer localreplyCount = 0;

    private Integer netzanCount = 0;

    private Integer netreplyCount = 0;

    /**
     * In DBUserinfoService this is set only from the sum of the network counts, never from the
     * local ones.
     */
    private Integer commentCount = 0;

    private String level = "";


    public UserInfoManager() {
    }

    public UserInfoManager(Long id, String uid, Integer localzanCount,
            Integer localreplyCount, Integer netzanCount, Integer netreplyCount,
            Integer commentCount, String level) {
        this.id = id;
        this.uid = uid;
        this.localzanCount = localzanCount;
        this.localreplyCount = localreplyCount;
        this.netzanCount = netzanCount;
        this.netreplyCount = netreplyCount;
        this.commentCount = commentCount;
        this.level = level;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Integer getLocalreplyCount() {
        return localreplyCount;
    }

    public void setLocalreplyCount(Integer localreplyCount) {
        this.localreplyCount = localreplyCount;
    }

    public Integer getNetreplyCount() {
        return netreplyCount;
    }

    public void setNetreplyCount(Integer netreplyCount) {
        this.netreplyCount = netreplyCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getLocalzanCount() {
        return localzanCount;
    }

    public void setLocalzanCount(Integer localzanCount) {
        this.localzanCount = localzanCount;
    }

    public Integer getNetzanCount() {
        return netzanCount;
    }

    public void setNetzanCount(Integer netzanCount) {
        this.netzanCount = netzanCount;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

}
