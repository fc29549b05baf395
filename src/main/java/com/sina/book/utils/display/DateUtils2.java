package com.sina.book.utils.display;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * time: seconds as a string.
     */
    public static String formatDate(String time, String pattern) {
        try {
            return format(Long.parseLong(time) * 1000L, pattern);
        } catch (NumberFormatException e) {
            return time;
        }
    }

    public static String getCurrentDate() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /**
     * A stored time (milliseconds, or seconds from the server) as yyyy-MM-dd HH:mm.
     */
    public static String formatTimestamp(String time) {
        try {
            long t = Long.parseLong(time);
            if (t < 100000000000L) {
                t *= 1000L;
            }
            return format(t, "yyyy-MM-dd HH:mm");
        } catch (NumberFormatException e) {
            return time == null ? "" : time;
        }
    }

    /**
     * Time left from start to end (milliseconds), e.g. "3天5小时", "2小时10分钟", "8分钟"; "" when
     * end is not after start.
     */
    public static String formatTimeBetween(long startMillis, long endMillis) {
        long minutes = (endMillis - startMillis) / 60000L;
        if (endMillis <= startMillis) {
            return "";
        }
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        if (days > 0) {
            return days + "天" + hours + "小时";
        }
        if (hours > 0) {
            return hours + "小时" + minutes % 60 + "分钟";
        }
        return Math.max(minutes, 1) + "分钟";
    }

    /**
     * Same as formatTimeBetween for server times given in seconds.
     */
    public static String formatRemainingTime(String nowSeconds, String endSeconds) {
        try {
            return formatTimeBetween(Long.parseLong(nowSeconds) * 1000L, Long.parseLong(endSeconds) * 1000L);
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
