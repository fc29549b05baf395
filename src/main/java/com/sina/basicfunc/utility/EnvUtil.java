/*
 * Reads device facts for other utilities: the telephony device id with a fixed fallback, whether
 * external storage is mounted and its directory, and a dp to pixel conversion from the display
 * density.
 */
package com.sina.basicfunc.utility;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;

/**
 * 记录机器状态、资源信息的方法集合
 *
 */
public final class EnvUtil {

	////////////////////////////////////////////////////////////////////////////////////////////////////
	public static String getIMEI(Context c) {
		TelephonyManager telephonyManager = (TelephonyManager)
				c.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceid = telephonyManager.getDeviceId();
		// A null or empty id is replaced by the fixed fallback, so callers never get null.
		if (deviceid == null || deviceid.length() == 0) {
			deviceid = "0000000";
		}
		return deviceid;
	}
	
	/**
	 * 判断sd卡是否可用
	 * @return
	 */
	public static boolean sdAvailible() {
		boolean result = false;
		String state = android.os.Environment.getExternalStorageState();
		if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
			result = true;
		}
		return result;
	}
	
	public static File getSDDir() {
		File sd;
		if (sdAvailible()) {
			sd = Environment.getExternalStorageDirectory();
		} else {
			// null whenever storage is not mounted, so callers must check before use.
			sd = null;
		}
		return sd;
	}

	/**
	 * 转换成像素
	 * @param c
	 * @param dp
	 * @return
	 */
	public static int px(Context c, int dp) {
		WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		float mDensity = dm.density;
		// The cast truncates: 14 dp at density 2.75 is 38.5 and returns 38.
		return (int) (dp * mDensity);
	}

}
