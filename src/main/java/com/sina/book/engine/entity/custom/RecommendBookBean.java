/*
 * Mutable record of a recommended book's id, gender and cover, each a String with a matching
 * getter and setter.
 */
package com.sina.book.engine.entity.custom;

public class RecommendBookBean {

    private String bid;
    /**
     * Stored as free text; no set of allowed values is enforced here.
     */
    private String gender;
    private String cover;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
