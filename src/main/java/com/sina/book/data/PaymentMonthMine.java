/*
 * Holds one of the user's monthly packages with its id, open flag and begin and end time strings,
 * and checks locally whether the current clock time falls inside that window.
 */
package com.sina.book.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 我的一项包月：payOpen 为 "Y" 表示已开通；起止时间格式 yyyy-MM-dd HH:mm:ss
 */
public class PaymentMonthMine {
    private int mPayId;
    private String mPayOpen;
    private String mBeginTime;
    private String mEndTime;

    public int getPayId() {
        return mPayId;
    }

    public void setPayId(int payId) {
        mPayId = payId;
    }

    public String getPayOpen() {
        return mPayOpen;
    }

    public void setPayOpen(String payOpen) {
        mPayOpen = payOpen;
    }

    public String getBeginTime() {
        return mBeginTime;
    }

    public void setBeginTime(String beginTime) {
        mBeginTime = beginTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    /**
     * 本地保存的包月是否仍在有效期内；时间无法解析时视为无效
     */
    public boolean isLocalVaild() {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads; Locale.CHINA fixes the parsing locale whatever the device settings are.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            long now = System.currentTimeMillis();
            // Both ends are inclusive, so it is valid when begin <= now <= end; a begin time later
            // than now, or an end time already passed, gives false.
            return format.parse(mBeginTime).getTime() <= now && now <= format.parse(mEndTime).getTime();
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
