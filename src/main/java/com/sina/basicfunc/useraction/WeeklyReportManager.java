/*
 * Keeps usage flags and counters in one private SharedPreferences file and uploads all of them
 * once a week. startWeeklyReport sets a repeating alarm and registers mBr; each alarm broadcast
 * reaches mBr, which calls commitCfg2Server. That method snapshots the preferences, URL-encodes
 * them with device fields, adds any RunBeforeCommit text, and posts the result on a background
 * thread. Only after an HTTP 200 does it clear or reduce the values that were sent.
 * stopWeeklyReport undoes start, so it must come after a call to start.
 */
package com.sina.basicfunc.useraction;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import com.sina.basicfunc.App;
import com.sina.basicfunc.utility.EnvUtil;
import com.sina.basicfunc.utility.LogUtil;
import com.sina.basicfunc.utility.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 每周report 一次
 *
 */
public final class WeeklyReportManager {
	
	/**
	 * Log tag, also used as the file suffix passed to LogUtil.addLog.
	 */
	private static final String TAG = "WeeklyReportManager";
	
	//一周 ，单位:毫秒
	public static long ONE_WEEK = 7 * 24 * 60 *60 * 1000L;
	
	/**
	 * Registered at runtime by startWeeklyReport rather than in the manifest, so it only fires
	 * while the process holds that registration.
	 */
	private static final BroadcastReceiver mBr = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			commitCfg2Server();
		}
	};
	
	private WeeklyReportManager() {
		
	}
	
	/**
	 * 程序使用期间处理各种操作可以写入这个sp保存：如整体启动次数，第一次进入的日期等
	 * @return
	 */
	static synchronized SharedPreferences getSP() {
		String spname = "com.sina.basicfunc.useraction.weekly";
		SharedPreferences sp = App.getApplication().getSharedPreferences(spname, Context.MODE_PRIVATE);
		return sp;
	}
	
	public static synchronized void setTrue(String key) {
		// checkInit returns the exception instead of throwing it, so each caller throws it; a null
		// key fails before the preferences are touched.
		RuntimeException ex = checkInit(key, "setTrue");
		if (ex != null) {
			throw ex;
		}
		SharedPreferences sp = getSP();
		// commit() writes synchronously, so the value is on disk when the method returns.
		sp.edit().putBoolean(key, true).commit();
	}
	
	/**
	 * @deprecated 请使用{@link #setFalse(String)}方法
	 * @param puddateday
	 * @param key
	 */
	@Deprecated
	public static synchronized void setFalse(int puddateday, String key) {
		// The day argument is ignored; the call behaves exactly like setFalse(key).
		setFalse(key);
	}

	/**
	 * @param key
	 */
	public static synchronized void setFalse(String key) {
		RuntimeException ex = checkInit(key, "setFalse");
		if (ex != null) {
			throw ex;
		}
		SharedPreferences sp = getSP();
		sp.edit().putBoolean(key, false).commit();
	}
	
	/**
	 * @deprecated 请使用{@link #increaseOne(String)}方法
	 * @param puddateday
	 * @param key
	 */
	@Deprecated
	public static synchronized void increaseOne(int puddateday, String key) {
		increaseOne(key);
	}
	/**
	 * @param key
	 */
	public static synchronized void increaseOne(String key) {
		RuntimeException ex = checkInit(key, "increaseOne");
		if (ex != null) {
			throw ex;
		}
		SharedPreferences sp = getSP();
		// A missing key reads as 0, so the first call stores 1.
		int i = sp.getInt(key, 0);
		i++;
		Editor e = sp.edit();
		e.putInt(key, i).commit();
	}
	
	/**
	 * @deprecated 请使用{@link #setInt(String, int)}方法
	 * @param puddateday
	 * @param key
	 * @param value
	 */
	@Deprecated
	public static synchronized void setInt(int puddateday, String key, int value) {
		setInt(key, value);
	}
	/**
	 * @param key
	 * @param value
	 */
	public static synchronized void setInt(String key, int value) {
		RuntimeException ex = checkInit(key, "setInt");
		if (ex != null) {
			throw ex;
		}
		SharedPreferences sp = getSP();
		Editor e = sp.edit();
		e.putInt(key, value).commit();
	}
	
	public static synchronized int getInt(String key) {
		RuntimeException ex = checkInit(key, "getInt");
		if (ex != null) {
			throw ex;
		}
		// Returns 0 for a missing key; SharedPreferences throws ClassCastException if the key
		// holds a non-int value.
		return getSP().getInt(key, 0);
	}
	
	/**
	 * 开启每周上送功能
	 */

	public static synchronized void startWeeklyReport() {

		// The action is prefixed with the package name; stopWeeklyReport rebuilds the same string
		// so its PendingIntent matches this one.
		String pkgname = App.getApplication().getApplicationContext().getPackageName();
		
		long cur = System.currentTimeMillis();
		Intent intent = new Intent(pkgname + "." + "com.sina.basicfunc.useraction.WEEKLY_COMMIT");
		PendingIntent pi = PendingIntent.getBroadcast(App.getApplication(), 0, intent, 0);
		AlarmManager am = (AlarmManager) App.getApplication().getSystemService(Context.ALARM_SERVICE);
		// First fires one week from now (7*24*60*60*1000 = 604,800,000 ms), then every week; RTC
		// does not wake a sleeping device.
		am.setRepeating(AlarmManager.RTC, cur + ONE_WEEK, ONE_WEEK, pi);
		
		IntentFilter filter = new IntentFilter(pkgname + "." + "com.sina.basicfunc.useraction.WEEKLY_COMMIT");
		App.getApplication().registerReceiver(mBr, filter);
	}
	
	/**
	 * 在不需要的时候调用这个方法来停止后台，如APP退出的时候
	 */

	public static synchronized void stopWeeklyReport() {

		// Clears the hook so no later commit appends custom text.
		gRunBeforeCommit = null;
		
		String pkgname = App.getApplication().getApplicationContext().getPackageName();
		
		Intent intent = new Intent(pkgname + "." + "com.sina.basicfunc.useraction.WEEKLY_COMMIT");
		PendingIntent pi = PendingIntent.getBroadcast(App.getApplication(), 0, intent, 0);
		AlarmManager am = (AlarmManager) App.getApplication().getSystemService(Context.ALARM_SERVICE);
		// cancel matches by an equal intent (same action, request code 0), which is why the intent
		// is rebuilt exactly as in start.
		am.cancel(pi);
		
		App.getApplication().unregisterReceiver(mBr);
	}
	
	/**
	 * 取得shared describe
	 */
	static synchronized String SP2String(SharedPreferences sharedPreferences) {
		ArrayList<String> tal = new ArrayList<String>();
		Map<String, ?> sp = sharedPreferences.getAll();
		for (String key : sp.keySet()) {
			tal.add(key);
		}
		// Keys are sorted so the content is in a fixed order, e.g. b=1 and a=true become
		// "a=true\nb=1\n".
		Collections.sort(tal);
		StringBuilder sb = new StringBuilder();
		for (String key : tal) {
			sb.append(key + "=" + sp.get(key) +"\n");
		}
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		qparams.add(new BasicNameValuePair("pd", App.getPd()));
		qparams.add(new BasicNameValuePair("pt", "5010"));
		qparams.add(new BasicNameValuePair("pv", ""+App.getCurVer()));
		// uid is the device id from EnvUtil.getIMEI, or its zero fallback.
		qparams.add(new BasicNameValuePair("uid", EnvUtil.getIMEI(App.getApplication())));
		qparams.add(new BasicNameValuePair("device", "" + Build.MODEL + "/" + Build.VERSION.RELEASE));
		
		qparams.add(new BasicNameValuePair("content", sb.toString()));
		// All pairs become one form-encoded string; the newlines in content are percent-encoded as
		// well.
		String contentAll = URLEncodedUtils.format(qparams, "UTF-8");
		
		return contentAll;
	}
	
	/**
	 * 每周提交一次统计数据(pt=5010)，提交后清零
	 */

	public static synchronized void commitCfg2Server(){
		final String url = "http://report.example/app/action.php";
		if (url != null) {
			
			// Snapshot of what is being sent; after the upload it decides which current values may
			// be reset.
			final Map<String, ?> sent = WeeklyReportManager.getSP().getAll();
			String tmp = SP2String(WeeklyReportManager.getSP());
			if (gRunBeforeCommit != null) {
				// The hook gets the already-encoded body, and its return value is appended as is,
				// without encoding.
				tmp += gRunBeforeCommit.addStr(tmp);
			}
			try {
				final byte[] bs = tmp.getBytes("utf8");
				// The upload runs on a new thread, so this method returns at once and its lock is
				// not held during the request.
				Thread t = new Thread(){
					@Override
					public void run() {
						NetworkUtil.HttpResponse hr = NetworkUtil.sendHttp(App.getApplication(),
								url, null, bs);
						
						LogUtil.addLog(TAG, TAG, "" +url+"\n"+(hr == null ? "" : hr.code));
						// On failure or a non-200 code nothing is reset, so the values are sent
						// again at the next weekly commit.
						if (hr == null || hr.code != HttpURLConnection.HTTP_OK) {
							return;
						}
						// Takes the class lock again so no setter can change a value between
						// reading spmap and commit.
						synchronized (WeeklyReportManager.class) {
						SharedPreferences sp = WeeklyReportManager.getSP();
						Editor e = sp.edit();
						Map<String, ?> spmap = sp.getAll();
						for (String key : sent.keySet()) {
							Object v = spmap.get(key);
							Object s = sent.get(key);
							// Integers are never skipped; any other value is reset only if it
							// still equals the sent value, so changes made during the upload
							// survive.
							if (!(v instanceof Integer && s instanceof Integer) && (v == null || !v.equals(s))) {
								continue;
							}
							LogUtil.addLog("alarm", "alarm", "clean " + key);
							if (v instanceof Integer) {
								// Subtracts only what was sent: 5 sent and 7 now leaves 2.
								e.putInt(key, (Integer) v - (Integer) s);
							} else if (v instanceof Long) {
								e.putLong(key, 0);
							} else if (v instanceof String) {
								e.putString(key, "");
							} else if (v instanceof Float) {
								e.putFloat(key, 0);
							} else if (v instanceof Boolean) {
								// Values of any other type, such as string sets, are left
								// unchanged.
								e.putBoolean(key, false);
							}
						}
						// One commit applies all resets together.
						e.commit();
						}
					}
				};
				t.start();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	private static synchronized RuntimeException checkInit(String key, String methodname) {
		if (key == null) {
			// The message always names the (int,String) signature, whatever the method.
			return new IllegalArgumentException("Argument(s) of Manager." + methodname + "(int,String) should not be null.");
		}
		return null;
	}
	
	/**
	 * Lets the app append its own text to each weekly upload.
	 */
	public static interface RunBeforeCommit {
		/**
		 * 如果需要自定义要在后面继续添加提交的内容就实现这个方法；
		 * 如果不需要就不setRunBeforeCommit方法
		 * @param cfg
		 * @return
		 */
		public String addStr(String cfg);
	}
	
	/**
	 * Read by commitCfg2Server and cleared by stopWeeklyReport.
	 */
	private static RunBeforeCommit gRunBeforeCommit = null;
	
	/**
	 * 初始化的时候设置这个
	 * @param run
	 */
	public static void setRunBeforeCommit(RunBeforeCommit run) {
		gRunBeforeCommit = run;
	}
}
