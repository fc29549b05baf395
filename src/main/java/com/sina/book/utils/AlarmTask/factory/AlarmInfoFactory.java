/*
 * Builds AlarmInfo objects with fixed actions; the shelf-check variant pairs its action with the
 * caller's delay in milliseconds.
 */
package com.sina.book.utils.AlarmTask.factory;

import com.sina.book.utils.AlarmTask.AlarmInfo;

/**
 * 获取 AlarmInfo 设置参数工厂
 */
public class AlarmInfoFactory {

	/**
	 * 书架书籍定时检查
	 */
	public static AlarmInfo createShelfCheckInfo(long delayMillis) {
		AlarmInfo alarmInfo = new AlarmInfo();
		alarmInfo.setAction("com.sina.book.action_shelf_book_check");
		alarmInfo.setDelayMillis(delayMillis);
		return alarmInfo;
	}

}
