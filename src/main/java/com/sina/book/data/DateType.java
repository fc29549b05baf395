/*
 * Ranking board types; each pairs the date_type request value with its page title.
 */
package com.sina.book.data;

/**
 * 排行榜的榜单类型（日、周、月、免费）：value 为接口参数 date_type，text 为页面标题
 */
public enum DateType {
    /**
     * Declaration order is day, week, month, free, which ordinal() and values() follow.
     */
    DAY("day", "日榜"), WEEK("week", "周榜"), MONTH("month", "月榜"), FREE("free", "免费榜");

    private final String mValue;
    private final String mText;

    DateType(String value, String text) {
        mValue = value;
        mText = text;
    }

    public String getValue() {
        return mValue;
    }

    public String getText() {
        return mText;
    }
}
