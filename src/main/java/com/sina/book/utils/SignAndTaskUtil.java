/*
 * Tracks whether the daily sign-in and daily task are still open today, by keeping the millisecond
 * time of each last action in preferences. hasSign and hasTask compare the stored day with
 * today's; signed and tasked record the current time, and logout_SAndT writes zero so both checks
 * return true again.
 */
package com.sina.book.utils;

import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;

/**
 * 签到和任务
 */
public class SignAndTaskUtil {

	private static final String LAST_SIGN_TIME = "lastsigntime";
	private static final String LAST_TASK_TIME = "lasttasktime";

	public static boolean hasSign() {
		boolean flag = true;
		long lastCountTime = PreferenceHelper.getInstance().getLong(LAST_SIGN_TIME, 0L);
		// A stored 0 (the default, or after logout) skips the comparison and returns true.
		if (lastCountTime > 0) {
			long nowTime = System.currentTimeMillis();
			String formatLastCountTime = getFormatTime(lastCountTime);
			String formatNowTime = getFormatTime(nowTime);
			// Only the calendar day counts: 23:59 and 00:01 the next day give different strings,
			// so true.
			if (formatLastCountTime.equals(formatNowTime)) {
				flag = false;
			}
		}
		return flag;
	}

	public static boolean hasTask() {
		boolean flag = true;
		long lastCountTime = PreferenceHelper.getInstance().getLong(LAST_TASK_TIME, 0L);
		if (lastCountTime > 0) {
			long nowTime = System.currentTimeMillis();
			String formatLastCountTime = getFormatTime(lastCountTime);
			String formatNowTime = getFormatTime(nowTime);
			if (formatLastCountTime.equals(formatNowTime)) {
				flag = false;
			}
		}
		return flag;
	}

	public static void signed() {
		PreferenceHelper.getInstance().putLong(LAST_SIGN_TIME, System.currentTimeMillis());
	}

	public static void tasked() {
		PreferenceHelper.getInstance().putLong(LAST_TASK_TIME, System.currentTimeMillis());
	}

	/**
	 * 连续签到天数（SignInfoModel 存入 sign_day_count）
	 */
	public static String getSignDayText() {
		return "已连续签到" + PreferenceHelper.getInstance().getInt("sign_day_count", 0) + "天";
	}

	public static void logout_SAndT() {
		PreferenceHelper.getInstance().putLong(LAST_SIGN_TIME, 0L);
		PreferenceHelper.getInstance().putLong(LAST_TASK_TIME, 0L);
	}

	/**
	 * 按天格式化时间（年月日）
	 */
	private static String getFormatTime(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		Formatter ft = new Formatter(Locale.CHINA);
		// Four-digit year, then two-digit month and day in the default time zone.
		String formatTime = ft.format("%1$tY%1$tm%1$td", cal).toString();
		return formatTime;
	}
}
