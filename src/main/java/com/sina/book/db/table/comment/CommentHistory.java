/*
 * Holds one unsent comment draft: its text plus the bid, postid and replyid it belongs to. It has
 * no key or matching logic of its own, so finding the draft for a given target is done by whoever
 * queries it.
 */
package com.sina.book.db.table.comment;

/**
 * 未发出的评论草稿，按bid、postid、replyid保存
 */
public class CommentHistory {
    private Long id;
    private String bid;
    private String postid;
    private String content;// 评论内容
    private String replyid;

    public CommentHistory() {
    }

    /**
     * Stores all five values as given; any of them may be null.
     */
    public CommentHistory(Long id, String bid, String postid, String content, String replyid) {
        this.id = id;
        this.bid = bid;
        this.postid = postid;
        this.content = content;
        this.replyid = replyid;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBid() {
        return this.bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getPostid() {
        return this.postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyid() {
        return this.replyid;
    }

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }

}
