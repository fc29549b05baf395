/*
 * Names the keys used to read bookstore module maps and turns a book status value into its label.
 */
package com.sina.book.utils.module;

/**
 * 书城模块数据（HashMap）的键，以及书籍状态的标签文字。
 */
public class BookModuleKeys {

    public static final String MODEL_ID = "model_id";
    public static final String TITLE = "model_name";
    public static final String ITEMS = "items";
    /**
     * 模块的跳转：H5 地址或二级页面的 action。
     */
    public static final String LINK = "action";
    public static final String IS_ALL = "is_all";
    public static final String MENU_TYPE = "menu_type";
    /**
     * 跳转类型：1 H5，2 二级页面（Integer）。
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_BOOK_IDS = "book_ids";

    /**
     * 1 已完结，2 连载中，其它为空。
     */
    public static String getStatusText(Object status) {
        // String.valueOf lets Integer 1 and String "1" match alike; null becomes "null" and, like
        // a Double 1.0 ("1.0"), gets the empty label.
        switch (String.valueOf(status)) {
            case "1":
                return "已完结";
            case "2":
                return "连载中";
            default:
                return "";
        }
    }
}
