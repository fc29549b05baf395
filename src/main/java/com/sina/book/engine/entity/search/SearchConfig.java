/*
 * Holds the state of one search: the keyword, the page number and a multi-valued filter map from
 * filter name to the selected values. put and pop edit the filters and recompute the isConfig flag
 * after each change. The getters at the end turn the map into request parameters for the "price",
 * "status" and "cate_name" filters. reset clears only the filters, so the keyword and page survive
 * it.
 */
package com.sina.book.engine.entity.search;

import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.utils.user.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索配置类
 */
public class SearchConfig {

    // 默认搜索性别
    public static int MSEX = UserSession.isMale() ? 1 : 2;
    // 默认搜索偏好，来自读取默认存储位置
    public static int MPREFERENCE = PreferenceHelper.getInstance().getInt("PREFERENCES_USER_FAVOR", 0);

    // 搜索关键词
    private String key = "";
    //搜索的其他配置
    private Map<String, List<String>> config = new HashMap<>();
    // 搜索页码
    private int page = 0;
    // 是否存在搜索配置
    private boolean isConfig = false;

    /**
     * Adds a value under a filter name, keeping each list free of duplicates. A key that is mapped
     * to null gets a new list.
     */
    public void put(String key, String value) {
        List<String> conf;
        // 存在该配置
        if (config.containsKey(key)) {
            // 取出原始配置
            conf = config.get(key);
            if (conf == null) {
                conf = new ArrayList<>();
            }
            if (!conf.contains(value)) {
                conf.add(value);
            }
        } else {
            conf = new ArrayList<>();
            conf.add(value);
        }
        // The list is stored back because it may be a new list that the map does not yet hold.
        config.put(key, conf);
        LogUtil.log(LogUtil.getTag() + config.toString());
        // The map always has an entry at this point, so any put leaves isConfig true.
        isConfig = config.size() > 0 ? true : false;
    }

    /**
     * 移除关键词：
     * 存在关键词，移除关键词下的对应值
     */
    public void pop(String key, String value) {
        //config存在key
        if (config.containsKey(key)) {
            List<String> conf = config.get(key);
            // A key mapped to null is dropped outright, so it is not counted as an active filter.
            if (conf == null) {
                config.remove(key);
                return;
            }
            if (conf.contains(value)) {
                conf.remove(value);
            }
            // Emptied lists are removed so that the containsKey checks in the getters treat the
            // filter as not set.
            if (conf.size() > 0) {
                config.put(key, conf);
            } else {
                config.remove(key);
            }
        }
        LogUtil.log(LogUtil.getTag() + config.toString());
        isConfig = config.size() > 0 ? true : false;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Map<String, List<String>> getConfig() {
        return config;
    }

    /**
     * Replaces the map without recomputing isConfig, so the flag can disagree with the new map
     * until the next put, pop or reset.
     */
    public void setConfig(Map<String, List<String>> config) {
        this.config = config;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * 全局配置的分页请求页码 + 1
     */
    public void pageAdd() {
        this.page++;
    }

    public boolean isConfig() {
        return isConfig;
    }

    public void setConfig(boolean config) {
        isConfig = config;
    }

    /**
     * Leaves the keyword and page untouched, and isConfig always ends up false.
     */
    public void reset() {
        config.clear();
        isConfig = config.size() > 0 ? true : false;
    }

    /**
     * Returns "1" when the price filter contains "1", otherwise "0".
     */
    public String getVip() {
        return config.containsKey("price") && config.get("price").contains("1") ? "1" : "0";
    }

    /**
     * Uses the same price list as getVip but tests for "2", so both flags can be "1" at once.
     */
    public String getDiscount() {
        return config.containsKey("price") && config.get("price").contains("2") ? "1" : "0";
    }

    /**
     * Two selected status values send "0" (no restriction). A single value is sent as it is, for
     * example ["1"] gives "1". A missing status filter also gives "0".
     */
    public String getStatus() {
        return config.containsKey("status") ? (config.get("status").size() == 2 ? "0" : config.get("status").get(0)) : "0";
    }

    /**
     * Joins the selected category names with commas, for example ["a","b"] gives "a,b". With no
     * category filter the result is "".
     */
    public String getcate() {
        String cate = "";
        if (config.containsKey("cate_name")) {
            StringBuffer cates = new StringBuffer();
            List<String> catess = config.get("cate_name");
            for (int i = 0; i < catess.size(); i++) {
                if (i != 0) cates.append(",");
                cates.append(catess.get(i));
            }
            cate = cates.toString();
        }
        return cate;
    }
}
