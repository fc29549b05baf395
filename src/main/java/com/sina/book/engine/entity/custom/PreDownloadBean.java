/*
 * Mutable holder of four download-related strings (uid, bid, cid and a step), each with a plain
 * getter and setter and no validation.
 */
package com.sina.book.engine.entity.custom;

public class PreDownloadBean {

    private String download_uid;
    private String download_bid;
    private String download_cid;
    /**
     * Kept as a String, so any ordering or meaning of steps is up to the caller; nothing here
     * parses or checks it.
     */
    private String download_step;

    public String getDownload_uid() {
        return download_uid;
    }

    /**
     * Setters store whatever they receive, null included, without copying or trimming.
     */
    public void setDownload_uid(String download_uid) {
        this.download_uid = download_uid;
    }

    public String getDownload_bid() {
        return download_bid;
    }

    public void setDownload_bid(String download_bid) {
        this.download_bid = download_bid;
    }

    public String getDownload_cid() {
        return download_cid;
    }

    public void setDownload_cid(String download_cid) {
        this.download_cid = download_cid;
    }

    public String getDownload_step() {
        return download_step;
    }

    public void setDownload_step(String download_step) {
        this.download_step = download_step;
    }
}
