/*
 * Stores one user's search history as a single JSON string next to the user id. The string is kept
 * exactly as given: nothing here parses, validates or trims it, so reading the list means decoding
 * searchjson.
 */
package com.sina.book.db.table.searchhistory;

/**
 * 搜索历史，每个用户一条，搜索词列表以JSON保存
 */
public class SearchHistory {
    private Long id;
    private String uid;
    private String searchjson;

    public SearchHistory() {
    }

    public SearchHistory(Long id, String uid, String searchjson) {
        this.id = id;
        this.uid = uid;
        this.searchjson = searchjson;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSearchjson() {
        return this.searchjson;
    }

    public void setSearchjson(String searchjson) {
        this.searchjson = searchjson;
    }

}
