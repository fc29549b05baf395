/*
 * Holds the endpoints and names used for user-action statistics. These are the action and
 * daily-report URLs, the daily and weekly SharedPreferences file names, and the alarm action
 * suffixes.
 */
package com.sina.basicfunc.useraction;

public class Constants {
	/**
	 * 发送统计信息给服务器
	 */
	static final String URL = "http://forecast.app.example/app/action.php";
    
	static final String DAILY_REPORT_URL = "http://forecast.app.example/app/update3.php";

	static final String DAILY_SPNAME = "com.sina.basicfunc.useraction.daily";
	
	static final String WEEKLY_SPNAME = "com.sina.basicfunc.useraction.weekly";

	/**
	 * DailyReportManager prefixes these with the package name and a dot, so each host app uses its
	 * own broadcast action.
	 */
	static final String ALARM_ACTION_DAILY_COMMIT = "com.sina.basicfunc.useraction.DAILY_COMMIT";
	static final String ALARM_ACTION_WEEKLY_COMMIT = "com.sina.basicfunc.useraction.WEEKLY_COMMIT";
}
