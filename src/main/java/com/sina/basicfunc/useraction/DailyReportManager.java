/*
 * Records user-action flags and counters in a private SharedPreferences file and uploads them once
 * a day. The record methods write through getSP and throw IllegalArgumentException for a null key.
 * startDailyReport sets a repeating alarm whose broadcast reaches a receiver registered for the
 * same action, and that receiver calls commitCfg2Server. commitCfg2Server snapshots the stored
 * values, serialises them with SP2String, appends any RunBeforeDailyCommit text and posts the
 * result on a background thread. After an HTTP 200, entries still equal to the snapshot are reset
 * to their type's zero value.
 */
package com.sina.basicfunc.useraction;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import com.sina.basicfunc.App;
import com.sina.basicfunc.utility.EnvUtil;
import com.sina.basicfunc.utility.LogUtil;
import com.sina.basicfunc.utility.NetworkUtil;
import com.sina.basicfunc.utility.Utility;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 进行用户行为的统计。
 */
public final class DailyReportManager {
	private static final String TAG = "DailyReportManager";
	
	/**
	 * 一天的毫秒表示。
	 */
	public static long ONE_DAY = 86400000L;
	
	private DailyReportManager(){
		
	}
	
	/**
	 * Each call looks up the same private prefs file by name. Every reader and writer in this
	 * class goes through it.
	 */
	static synchronized SharedPreferences getSP() {
		SharedPreferences sp = App.getApplication().getSharedPreferences(Constants.DAILY_SPNAME, Context.MODE_PRIVATE);
		return sp;
	}
	
	/**
	 * 记录一次用户的动作。
	 * @param key 动作代号。
	 */	
	public synchronized static void setTrue(String key) {
		// checkInit only builds the exception, and the caller throws it. Only a null key is
		// rejected.
		RuntimeException ex = checkInit(key, "setTrue");
		if(ex != null) throw ex;
		
		SharedPreferences sp = getSP();
		// commit() writes synchronously, so the flag is stored before the method returns.
		sp.edit().putBoolean(key, true).commit();
	}
	
	/**
	 * 记录一次用户的动作。
	 * @param type 调用的界面代号。
	 * @param key 动作代号。
	 */	
	@Deprecated
	public synchronized static void setFalse(int type, String key) {
		// The type argument is ignored. This overload just forwards to setFalse(String).
		setFalse(key);
	}
	
	public static synchronized void setFalse(String key) {
		RuntimeException ex = checkInit(key, "setFalse");
		if(ex != null) throw ex;
		
		SharedPreferences sp = getSP();
		sp.edit().putBoolean(key, false).commit();
	}
	
	/**
	 * 记录一次用户的动作。每调用一次，计数器就加一。
	 * @param type 调用的界面代号。
	 * @param key 动作代号。
	 */	
	@Deprecated
	public synchronized static void increaseOne(int type, String key) {
		increaseOne(key);
	}
	
	public static synchronized void increaseOne(String key) {
		RuntimeException ex = checkInit(key, "increaseOne");
		if(ex != null) throw ex;
		SharedPreferences sp = getSP();
		// A missing key counts from 0, so the first call stores 1. If the key already holds a
		// non-int value, getInt throws ClassCastException.
		int i = sp.getInt(key, 0);
		i++;
		SharedPreferences.Editor e = sp.edit();
		e.putInt(key, i).commit();
	}
	
	/**
	 * 记录一次用户的动作。记录该界面上key对应int值。
	 * @param type 调用的界面代号。
	 * @param key 动作代号。
	 */	
	@Deprecated
	public synchronized static void setInt(int type, String key, int value) {
		setInt(key, value);
	}
	
	public synchronized static void setInt(String key, int value) {
		RuntimeException ex = checkInit(key, "setInt");
		if(ex != null) throw ex;
		SharedPreferences sp = getSP();
		SharedPreferences.Editor e = sp.edit();
		e.putInt(key, value).commit();
	}
	
	/**
	 * 查询一次记录的int值是多少。
	 * @param key 动作代号。
	 * @return 记录的int值，没有记录时为0。
	 */
	public synchronized static int getInt(String key) {
		RuntimeException ex = checkInit(key, "getInt");
		if(ex != null) throw ex;
		// Returns 0 both for an unset key and for a counter reset after an upload.
		return getSP().getInt(key, 0);
	}
	
	/**
	 * 启动DailyReportManager。启动后，统计数据会每天提交到服务器。
	 */
	public synchronized static void startDailyReport() {
		long cur = System.currentTimeMillis();
		String pkgname = App.getApplication().getApplicationContext().getPackageName();
		// The action is package name + "." + ALARM_ACTION_DAILY_COMMIT, which is the same string
		// the receiver filter uses at registration.
		Intent intent = new Intent(pkgname + "." + Constants.ALARM_ACTION_DAILY_COMMIT);
		// Request code 0 and flags 0 match the PendingIntent rebuilt in stopDaillyReport, so
		// am.cancel finds this alarm.
		PendingIntent pi = PendingIntent.getBroadcast(App.getApplication(), 0, intent, 0);
		AlarmManager am = (AlarmManager)App.getApplication().getSystemService(Context.ALARM_SERVICE);  
		// The first upload fires one day after now and then repeats every ONE_DAY. RTC does not
		// wake a sleeping device, so delivery waits until the device is awake.
		am.setRepeating(AlarmManager.RTC, cur + ONE_DAY, ONE_DAY, pi);
		
		IntentFilter filter = new IntentFilter(pkgname + "." + Constants.ALARM_ACTION_DAILY_COMMIT);
		// The receiver is registered on the application object at runtime. Each broadcast it
		// receives runs commitCfg2Server.
		App.getApplication().registerReceiver(mBr , filter);
	}
	
	private static final BroadcastReceiver mBr = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			commitCfg2Server();
		}
	};
	
	/**
	 * 在每日数据提交之前，追加额外的数据项。
	 */
	public static interface RunBeforeDailyCommit {
		/**
		 * @param data 将要提交的数据。
		 * @return 追加在提交数据末尾的内容。
		 */
		String addStr(String data);
	}
	
	/**
	 * This hook is shared by all uploads, and stopDaillyReport clears it.
	 */
	private static RunBeforeDailyCommit gRunBeforeCommit = null;
	
	/**
	 * 设置在 Daily 被提交之前调用的外部接口。
	 */
	public static void setRunBeforeCommit( RunBeforeDailyCommit i ){
		gRunBeforeCommit = i;
	}
	
	/**
	 * 停止统计。
	 */
	public synchronized static void stopDaillyReport() {
		gRunBeforeCommit = null;
		String pkgname = App.getApplication().getApplicationContext().getPackageName();
		Intent intent = new Intent(pkgname + "." + Constants.ALARM_ACTION_DAILY_COMMIT);
		PendingIntent pi = PendingIntent.getBroadcast(App.getApplication(), 0, intent, 0);
		AlarmManager am = (AlarmManager)App.getApplication().getSystemService(Context.ALARM_SERVICE);  
		am.cancel(pi);
		// This must follow startDailyReport, because unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		App.getApplication().unregisterReceiver(mBr);
	}

	/**
	 * Keys are sorted so the action string is deterministic. For example, {b=true, a=3} becomes
	 * "a=3&b=true&", with raw values and a trailing "&", before encodeAction turns it into hex.
	 */
	static synchronized String SP2String(SharedPreferences sharedPreferences) {
		ArrayList<String> tal = new ArrayList<String>();
		Map<String, ?> sp = sharedPreferences.getAll();
		for(String key : sp.keySet()){
			tal.add(key);
		}
		Collections.sort(tal);

		StringBuilder sb = new StringBuilder();
		for(String key : tal){
			sb.append(key + "=" + sp.get(key) + "&");
		}

		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		qparams.add(new BasicNameValuePair("pd",App.getPd()));
		// pt is the fixed value 5010, the same suffix Inst appends to its from value.
		qparams.add(new BasicNameValuePair("pt","5010"));
		qparams.add(new BasicNameValuePair("pv", new StringBuilder().append(App.getCurVer()).toString()));
		qparams.add(new BasicNameValuePair("pid", new StringBuilder().append(App.getPid()).toString()));
		qparams.add(new BasicNameValuePair("uid", EnvUtil.getIMEI(App.getApplication())));
		qparams.add(new BasicNameValuePair("sv",Build.VERSION.RELEASE));
		qparams.add(new BasicNameValuePair("device", Build.MODEL));
		qparams.add(new BasicNameValuePair("action", encodeAction(sb.toString())));

		// Only the fixed device fields and the encoded action are URL-encoded here. Hook text
		// appended later is not.
		String contentAll = URLEncodedUtils.format(qparams, HTTP.UTF_8);
		return contentAll;
	}

	public synchronized static void commitCfg2Server() {
		// This snapshot is compared with the stored values after the upload. Only unchanged
		// entries are reset, so actions recorded while the request is in flight survive.
		final Map<String, ?> sent = getSP().getAll();
		String tmp = SP2String(getSP());
		// The hook receives the serialised body, and its return is appended with no separator, so
		// it must supply its own leading "&".
		if(gRunBeforeCommit != null) tmp += gRunBeforeCommit.addStr(tmp);//外部追加数据
		try {
			// If the charset is rejected, the exception is caught below and nothing is sent for
			// this round.
			final byte[] bs = tmp.getBytes("utf8");
			LogUtil.addLog(TAG, TAG, "------------------------data:\n" + tmp + "\n\n");
			new Thread(){
				public void run() {
					// No query arguments are passed, so the body carries all the data.
					NetworkUtil.HttpResponse hr = NetworkUtil.sendHttp(App.getApplication(), 
							Constants.DAILY_REPORT_URL, 
							null, 
							bs);
					
					LogUtil.addLog(TAG, TAG, Constants.DAILY_REPORT_URL + "\n" + hr.code);
					// On any non-200 code the data is kept and goes out again in the next day's
					// upload, together with newer actions.
					if(hr.code != 200) return;
					//提交后清空已记录的数据
					synchronized (DailyReportManager.class) {
					// The class lock is taken again so the reset cannot interleave with the
					// synchronized record methods.
					SharedPreferences sp = getSP();
					SharedPreferences.Editor e = sp.edit();
					Map<String, ?> spmap = sp.getAll();
					for(String key : spmap.keySet()) {
						LogUtil.addLog("alarm", "alarm", "clean " + key);
						Object v = spmap.get(key);
						Object old = sent.get(key);
						// If a counter goes from 3 in the snapshot to 4 now, old differs from v,
						// so the entry is skipped and keeps 4.
						if(old == null || !old.equals(v)) continue;
						// The key is set to its type's zero value rather than removed, so it still
						// appears in the next report, for example as count=0.
						if(v instanceof Integer){
							int i = 0;
							e.putInt(key, i);
						} else if(v instanceof Long) {
							long l = 0L;
							e.putLong(key, l);
						} else if(v instanceof String) {
							String s = "";
							e.putString(key, s);
						} else if(v instanceof Float) {
							float f = 0.0f;
							e.putFloat(key, f);
						} else if(v instanceof Boolean) {
							boolean b = false;
							e.putBoolean(key, b);
						}
					}
					// All resets are written in one commit.
					e.commit();
					}
				}
			}.start();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This returns the exception instead of throwing it, so callers decide when to throw. A null
	 * key is the only rejected input.
	 */
	private synchronized static RuntimeException checkInit(String key, String methodname){
		RuntimeException ret = null;
		
		if(key == null)
			ret = new IllegalArgumentException("Argument(s) of Manager."+methodname+"(int,String) should not be null.");
				
		return ret;
	}
	
	/**
	 * encodeAction 第一轮使用的64字节密钥表（占位值）。
	 */
	private static byte[] S1 = new byte[64];
	
	/**
	 * encodeAction 第二轮使用的64字节密钥表（占位值）。
	 */
	private static byte[] S2 = new byte[64];
	
	/**
	 * Keeps only the low 8 bits of each char and passes the bytes through Utility.encodeAndDecode
	 * twice, first with S1 and then with S2. The result is returned as lowercase hex with two
	 * digits per byte.
	 */
	private synchronized static String encodeAction(String sourceInputString) {
		String result = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			for(int jj = 0; jj < sourceInputString.length(); jj++) {
				char cc = sourceInputString.charAt(jj);
				byte tc = (byte) (cc & 0xFF);
				baos.write(tc);
			}
			byte[] bs = baos.toByteArray();
			baos.close();
			
			ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
			BufferedOutputStream bos = new BufferedOutputStream(baos1);
			Utility.encodeAndDecode(bs, S1, bos);
			// The flush is needed so bytes still in the BufferedOutputStream reach baos1 before
			// toByteArray reads it. Without it the output could be truncated.
			bos.flush();
			bs = baos1.toByteArray();
			baos1.close();
			bos.close();
			
			ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
			BufferedOutputStream bos1 = new BufferedOutputStream(baos2);
			// The second pass takes the output of the first pass as its input.
			Utility.encodeAndDecode(bs, S2, bos1);
			bos1.flush();
			bs = baos2.toByteArray();
			baos2.close();
			bos1.close();
			
			StringBuilder sb = new StringBuilder();
			for(int jj = 0; jj < bs.length; jj++) {
				byte tc = bs[jj];
				String t = Integer.toHexString(tc & 0xff);
				// This pads single-digit values, so byte 0x0a gives "a" and then "0a", which keeps
				// every byte exactly two characters.
				if(t.length() == 1) {
					t = "0" + t;
				}
				sb.append(t);
			}
			result = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The result is null if any step above threw.
		return result;
	}
}
