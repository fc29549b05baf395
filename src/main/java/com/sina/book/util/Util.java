/*
 * Static helpers for formatting file sizes, relative times and numbers, showing and hiding the
 * soft keyboard, sizing list and grid views to their content, saving bitmaps, reading and writing
 * serialized objects in app storage, MD5 hex digests, unique strings, double-click filtering, and
 * building a URL tagged with device details. Most methods are independent. A few share static
 * state: the cached display metrics, one date format used by the three relative-time methods, the
 * counter behind getUniqueString, and the last accepted click time used by isFastDoubleClick. save
 * and read are a pair, and read expects a file that save wrote under the same name.
 */
package com.sina.book.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sina.book.base.BaseApp;
import com.sina.book.data.ConstantData;
import com.sina.book.utils.ApplicationUtils;
import com.sina.book.useraction.actionstatistic.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.htmlcleaner.Utils;

public class Util {

	/**
	 * Upper bound for sGenerateCount; with the reset in getUniqueString the suffix cycles through
	 * 0 to 99999.
	 */
	private static final int MAX_GENERATE_COUNT = 99999;
	/**
	 * Filled by the first getDisplayMetrics call and returned unchanged after that.
	 */
	private static DisplayMetrics displayMetrics = null;
	private static DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
	/**
	 * Pattern that every input to the relative-time methods must match; text that does not parse
	 * is returned unchanged.
	 */
	private static DateFormat mDateCompareFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	/**
	 * Suffix counter for getUniqueString, updated only inside that synchronized method.
	 */
	private static int sGenerateCount = 0;

	public static String formatFileSize(long fileLength) {

		String returnStr = "";
		// Anything below 1 MB is shown in K with two decimals, so 512 bytes gives "0.50K" and 1536
		// gives "1.50K", while 1048576 gives "1.00M".
		if (fileLength < 1024)
			returnStr = mDecimalFormat.format(fileLength * 1.0 / 1024) + "K";
		else if (fileLength < 1048576)
			returnStr = mDecimalFormat.format(fileLength * 1.0 / 1024) + "K";
		else if (fileLength < 1073741824)
			returnStr = mDecimalFormat.format(fileLength * 1.0 / 1024 / 1024) + "M";
		else
			returnStr = mDecimalFormat.format(fileLength * 1.0 / 1024 / 1024 / 1024) + "G";
		return returnStr;
	}

	public static void showSoftInput(Activity activity, View view) {
		// The window is first asked to show the keyboard, then toggleSoftInput flips the current
		// input method state with the HIDE_NOT_ALWAYS flag.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static boolean isSoftInputActive(View v) {
		boolean isActive;
		if (v == null)
			isActive = false;
		else {
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The no-argument isActive reports whether any view is active in the input method, not
			// only v.
			isActive = imm.isActive();
		}
		return isActive;
	}

	public static void hideSoftInput(Activity act, View view) {
		// A null view does nothing, because the window token is taken from the view.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		return;
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		// The first context's metrics are kept, so later calls return the same object whatever
		// context they pass.
		if (displayMetrics == null)
			displayMetrics = context.getResources().getDisplayMetrics();
		return displayMetrics;
	}

	public static boolean isNullOrEmpty(String str) {
		// Whitespace-only text counts as empty, so "  " gives true.
		return str == null || str.trim().equalsIgnoreCase("");
	}

	public static String changeNullToEmpty(String str) {
		// Non-blank input comes back untrimmed, so " a " stays " a ".
		return str == null || str.trim().equalsIgnoreCase("") ? "" : str;
	}

	public static boolean isDoubleValue(String value) {
		boolean result = false;
		if (!isNullOrEmpty(value))
			try {
				// parseDouble also accepts forms such as "1e3", "NaN" and text padded with
				// whitespace, and throws NumberFormatException for anything else, which leaves the
				// result false.
				Double.parseDouble(value);
				result = true;
			} catch (Exception e) {
				result = false;
			}
		return result;
	}

	/** 保存方法 */
	public static String saveBitmap2file(Bitmap bmp, String strValue, int quality) {
		// The output is always PNG, whatever quality is passed.
		Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
		boolean result;
		OutputStream stream = null;
		// StorageUtil.createPath turns strValue into the target path.
		File image = new File(StorageUtil.createPath(strValue));
		try {
			stream = new FileOutputStream(image);
			result = bmp.compress(format, quality, stream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (stream != null)
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
					// A failed close also counts as failure, so the caller never gets a path to a
					// file that may be incomplete.
					result = false;
				}
		}

		// The path is returned only when both compress and close succeeded, and "" is returned
		// otherwise.
		if (result)
			return image.getPath();
		return "";
	}

	public static byte[] getContent(String filePath) throws IOException {
		// Reads the whole file into memory in 1 KB chunks; a missing path throws
		// FileNotFoundException to the caller.
		FileInputStream is = new FileInputStream(filePath);
		ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
		byte[] temp = new byte[1024];
		int size = 0;
		while ((size = is.read(temp)) != -1)
			out.write(temp, 0, size);
		is.close();

		byte[] content = out.toByteArray();
		return content;
	}

	/**
	 * 计算ListView的高
	 */
	public static int measureListViewHeight(ListView lv) {
		int listViewHeight = 0;
		ListAdapter adapter = lv.getAdapter();
		// Without an adapter, 0 is returned and the layout is left alone.
		if (adapter != null) {
			int totalHeight = 0;
			int len = adapter.getCount();
			View item;
			for (int i = 0; i < len; i++) {
				// A null convertView makes the adapter build a fresh view for each position just
				// for measuring.
				item = adapter.getView(i, null, lv);
				if (item != null) {
					// Zero measure specs mean UNSPECIFIED, so each item reports its natural
					// height.
					item.measure(0, 0);
					totalHeight += item.getMeasuredHeight();
				}
			}
			ViewGroup.LayoutParams params = lv.getLayoutParams();

			// A list without layout params gets a new MATCH_PARENT by WRAP_CONTENT set so the
			// height can be applied.
			if (params == null)
				params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			// Dividers sit only between items: three 100 px items with a 2 px divider give 300 + 2
			// * 2 = 304.
			params.height = totalHeight + lv.getDividerHeight()
					* (adapter.getCount() - 1);
			lv.setLayoutParams(params);
			listViewHeight = params.height;
		}
		return listViewHeight;
	}

	/**
	 * 计算GridView的高,每行取第一个item的高度累加
	 */
	public static int measureGridViewHeight(GridView gv, int numColumns) {
		int gridViewHeight = 0;
		ListAdapter adapter = gv.getAdapter();
		// With no adapter or a non-positive column count, 0 is returned and the layout is
		// untouched.
		if (adapter != null && numColumns > 0) {
			int totalHeight = 0;
			// Stepping by numColumns visits the first item of each row: 7 items in 3 columns visit
			// 0, 3 and 6, giving three rows.
			for (int i = 0; i < adapter.getCount(); i = i + numColumns) {
				// 获取GridView每一行的item
				View item = adapter.getView(i, null, gv);
				if (item != null) {
					item.measure(0, 0);
					// 累加GridView每一行item的高度
					totalHeight += item.getMeasuredHeight();
				}
			}
			ViewGroup.LayoutParams params = gv.getLayoutParams();
			if (params == null)
				params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			// Only the summed row heights are applied; no vertical spacing is added.
			params.height = totalHeight;
			gv.setLayoutParams(params);
			gridViewHeight = params.height;
		}
		return gridViewHeight;
	}

	public static String getPathName(String path) {
		if (path != null) {
			// "a/b/c.txt" gives "c.txt", text with no slash comes back unchanged, and a trailing
			// slash gives "".
			int idx = path.lastIndexOf("/");
			if (idx >= 0)
				path = path.substring(idx + 1);
		}
		return path;
	}

	public static String getTimeToDisplay(String stringTime) {
		return getTimeToDisplay(stringTime, new Date());
	}

	public static String getTimeToDisplay(String stringTime, Date now) {
		if (!Utils.isEmptyString(stringTime)) {
			String result = stringTime;
			try {
				Date time = mDateCompareFormat.parse(stringTime);
				long diff = now.getTime() - time.getTime();
				// Whole days by truncating division, so 47 hours gives diffday 1 and the
				// one-day-ago label.
				int diffday = (int) (diff / (24 * 60 * 60 * 1000));
				if (diffday >= 30) {
					result = "一个月前";
				} else if (diffday > 0) {
					result = diffday + "天前";
				} else {
					// Here diffday is 0, so this is whole hours: 0 gives the one-hour label, 1 to
					// 2 give their own count, 3 to 5 show 3, 6 to 11 show 6, and 12 to 23 show 12.
					int diffhour = (int) (diff / (60 * 60 * 1000) - diffday * 24);
					// A time in the future gives a negative hour count, so no branch matches and
					// the raw string is kept.
					if (diffhour >= 0 && diffhour < 1) {
						result = "1小时前";
					} else if (diffhour >= 1 && diffhour < 3) {
						result = diffhour + "小时前";
					} else if (diffhour >= 3 && diffhour < 6) {
						result = "3小时前";
					} else if (diffhour >= 6 && diffhour < 12) {
						result = "6小时前";
					} else if (diffhour >= 12) {
						result = "12小时前";
					}
				}
			} catch (Exception e) {
			}
			return result;
		}
		return stringTime;
	}

	/**
	 * Finer-grained variant: exactly one day gives the yesterday label, two or more days keep the
	 * raw string, and under a day the result is in hours, then minutes, then seconds.
	 */
	public static String getTimeToDisplay1(String stringTime, Date now) {
		if (!Utils.isEmptyString(stringTime)) {
			String result = stringTime;
			try {
				Date time = mDateCompareFormat.parse(stringTime);
				long diff = now.getTime() - time.getTime();
				int diffday = (int) (diff / (24 * 60 * 60 * 1000));
				int diffhour = (int) (diff / (60 * 60 * 1000) - diffday * 24);
				// Only hours are subtracted, which is enough because the minute branch runs only
				// when diffday and diffhour are both 0.
				int diffminute = (int) (diff / (60 * 1000) - diffhour * 60);
				if (diffday > 0) {
					if (diffday > 0 && diffday <= 1)
						result = "昨天";
				} else if (diffhour > 0) {
					if (diffhour > 0 && diffhour <= 12)
						result = diffhour + "小时前";
					else
						if (diffhour > 12)
							result = "12小时前";
				} else if (diffminute > 0) {
					if (diffminute > 0 && diffminute <= 59)
						result = diffminute + "分钟前";
					else if (diffminute > 59)
						result = "59分钟前";
				} else {
					// With no whole minute elapsed, 45 s gives "45秒前", while zero or negative
					// seconds keep the raw string.
					int diffsecond = (int) (diff / 1000 - diffminute * 60);
					if (diffsecond > 0 && diffsecond <= 59)
						result = diffsecond + "秒前";
					else 
						if (diffsecond > 59)
						result = "59秒前";
				}
			} catch (Exception e) {
			}
			return result;
		}
		return stringTime;
	}

	/**
	 * 高亮显示某一项文字
	 * 
	 * @param text
	 *            文字
	 * @param color
	 *            高亮的颜色
	 */
	public static Spannable highLight(CharSequence text, int color, int start,
			int end) {

		// The builder copies the text, so the caller's CharSequence is not changed.
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);

		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
		// EXCLUSIVE_EXCLUSIVE means text inserted later at either edge is not colored; start and
		// end must lie within the text or setSpan throws IndexOutOfBoundsException.
		ssb.setSpan(foregroundColorSpan, start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return ssb;
	}

	// //////////////////////////////////////////////
	// 存储

	public static void save(Context context, String name, Object obj)
			throws Exception {
		// Objects live in the app's private files directory under the given name.
		String temp = context.getFilesDir() + "/";
		File dir = new File(temp);
		if (!dir.exists() || !dir.isDirectory()) // 判断文件目录是否存在
		{
			dir.mkdirs();
		}
		File f = new File(dir, name);
		// Any old file is removed first so the new object fully replaces it.
		if (f.exists()) {
			f.delete();
		}
		FileOutputStream os = new FileOutputStream(f);
		ObjectOutputStream objectOutputStream = new ObjectOutputStream(os);
		// This uses Java serialization, so obj and everything it references must be Serializable
		// or NotSerializableException reaches the caller.
		objectOutputStream.writeObject(obj);
		objectOutputStream.close();
		os.close();
	}

	/**
	 * Counterpart of save. A missing file throws FileNotFoundException, and the stream is closed
	 * before returning.
	 */
	public static Object read(Context context, String name) throws Exception {
		String temp = context.getFilesDir() + "/";
		File dir = new File(temp);
		if (!dir.exists() || !dir.isDirectory()) // 判断文件目录是否存在
		{
			dir.mkdirs();
		}

		File file = new File(dir, name);
		InputStream is = new FileInputStream(file);
		try {
			ObjectInputStream objectInputStream = new ObjectInputStream(is);
			// The caller must cast the result; ClassNotFoundException from an unknown stored class
			// propagates.
			return objectInputStream.readObject();
		} finally {
			is.close();
		}
	}

	public synchronized static String getUniqueString() {
		// After 99999 the counter wraps to 0.
		if (sGenerateCount > MAX_GENERATE_COUNT) {
			sGenerateCount = 0;
		}
		// The current millisecond time is followed by the counter, so two calls in the same
		// millisecond still differ, for example by a suffix of 41 and then 42.
		String uniqueString = Long.toString(System.currentTimeMillis())
				+ Integer.toString(sGenerateCount);
		sGenerateCount++;

		return uniqueString;
	}

	/**
	 * 保留newScale位小数,银行家舍入
	 * 
	 * @param value
	 */
	public static final float formatFloat(float value, int newScale) {
		// The float is widened to its exact binary value, so 0.125f with scale 2 gives 0.12 and
		// 0.375f gives 0.38 under half-even rounding.
		BigDecimal bd = new BigDecimal(value);
		BigDecimal bd_end = bd.setScale(newScale, BigDecimal.ROUND_HALF_EVEN);
		return bd_end.floatValue();
	}

	/**
	 * 16进制字符
	 */
	private static final String strDigits[] = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	/**
	 * 返回形式为数字跟字符串
	 * 
	 * @param bByte
	 */
	private static String byteToArrayString(byte bByte) {
		int iRet = bByte;
		if (iRet < 0) {
			// Maps a signed byte to 0 to 255, so -1 becomes 255.
			iRet += 256;
		}
		// High then low four bits: 255 gives "ff" and 10 gives "0a".
		int iD1 = iRet / 16;
		int iD2 = iRet % 16;
		return strDigits[iD1] + strDigits[iD2];
	}

	/**
	 * 转换字节数组为16进制字串
	 * 
	 * @param bByte
	 *            字节数组
	 * @return 16进制字串
	 */
	private static String byteToString(byte[] bByte) {
		// Two lowercase hex characters per byte, so a 16-byte MD5 digest becomes 32 characters.
		StringBuffer sBuffer = new StringBuffer();
		for (int i = 0; i < bByte.length; i++) {
			sBuffer.append(byteToArrayString(bByte[i]));
		}
		return sBuffer.toString();
	}

	public static String genMD5Code(String strObj) {
		String resultString = null;
		try {
			// A null strObj throws NullPointerException here; if MD5 is unavailable, this copy of
			// the input is what comes back.
			resultString = new String(strObj);
			MessageDigest md = MessageDigest.getInstance("MD5");
			// md.digest() 该函数返回值为存放哈希值结果的byte数组
			resultString = byteToString(md.digest(strObj.getBytes()));
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		return resultString;
	}

	/**
	 * Time of the last click that was not treated as a double click.
	 */
	private static long lastClickTime;

	public static boolean isFastDoubleClick() {
		return isFastDoubleClick(500);
	}

	public static boolean isFastDoubleClick(long milliseconds) {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Only accepted clicks update lastClickTime, so repeated taps are all measured from the
		// first one; a gap of zero or less counts as a new click.
		if (0 < timeD && timeD < milliseconds) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static String formatNumber(int number) {
		String result = "";
		// Pads to two digits: 0 or -3 give "01", 7 gives "07", and 12 gives "12".
		if (number <= 0) {
			result = "01";
		} else if (number >= 10) {
			result = number + "";
		} else {
			result = "0" + number;
		}
		return result;
	}

	public static String getUncode(String str) {
		if (str == null) {
			return "";
		}
		try {
			String hs = "";
			// Java's "UTF-16" charset writes big-endian with a two-byte byte-order mark first.
			byte b[] = str.getBytes("UTF-16");
			for (int n = 0; n < b.length; n++) {
				// Masking with 0xFF makes the byte unsigned, and the padding keeps two hex digits
				// per byte.
				str = Integer.toHexString(b[n] & 0XFF);
				if (str.length() == 1) {
					hs += ("0" + str);
				} else {
					hs += str;
				}
				if (n < b.length - 1) {
					hs += "";
				}
			}
			// Dropping four hex digits removes the byte-order mark: "A" gives "FEFF0041", then
			// "0041".
			str = hs.toUpperCase().substring(4);
			char ch[] = str.toCharArray();
			str = "";
			for (int i = 0; i < ch.length; i += 4) {
				str += ("\\u" + ch[i] + ch[i + 1] + ch[i + 2] + ch[i + 3]);
			}
			return str;
		} catch (Exception ex) {
			System.out.print(ex.getMessage());
		}
		return str;
	}

	public static String checkNull(String str) {
		String result = "NONE_NONE_01_0000";
		if (str != null) {
			String[] temp = str.split("_");
			// Kept only with exactly four underscore-separated parts and no "null" inside; split
			// drops trailing empty parts, so "a_b_c_" has three parts and gets the default, while
			// "a_b_c_d" is kept.
			if (temp != null && temp.length == 4 && !str.contains("null")) {
				result = str;
			}
		}
		return result;
	}

	public static String checkAndClip(String str) {
		if (str == null) {
			return null;
		} else {
			String[] arr = str.split("_");
			// Null or non-four-part input returns null here, unlike checkNull, which returns its
			// default.
			if (arr == null || arr.length != 4) {
				return null;
			} else {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < arr.length; i++) {
					// Each part is cut to at most 20 characters before the parts are joined again
					// with underscores.
					String temp = checkLengthAndClip(arr[i]);
					sb.append(temp);
					if (i != arr.length - 1) {
						sb.append("_");
					}
				}
				// The rebuilt string can still become the default if a part contains "null".
				return checkNull(sb.toString());
			}
		}
	}

	public static String checkLengthAndClip(String str) {
		String temp;
		if (str != null) {
			// Longer text keeps its first 20 characters, and null stays null.
			if (str.length() > 20) {
				temp = str.substring(0, 20);
			} else {
				temp = str;
			}
		} else {
			temp = null;
		}
		return temp;
	}
	
	public static String getUnInstallObserverUrl(String url){
		// Needs BaseApp.appContext to be set. Each device value is added through
		// HttpUtil.setURLParams, with a fresh millisecond timestamp last.
		Context context = BaseApp.appContext;
		String carrier = DeviceInfo.getCarrier(context);
		String apn = HttpUtil.getNetworkType(context);
		String imei = ConstantData.getDeviceId();// 设备id
		String deviceId = DeviceInfo.getUDID();
		// Concatenating with "" turns the channel code into its string form.
		String app_channel = ConstantData.getChannelCode(context)+"";
		String device = DeviceInfo.getDevice();
		String os = DeviceInfo.getOS();
		String os_version = DeviceInfo.getOSVersion();
		String resolution = DeviceInfo.getResolution(context);
		String version = ApplicationUtils.getVersionName();
		String locale = DeviceInfo.getLocale();
		String uninstall_observer_url = url;
		uninstall_observer_url = HttpUtil.setURLParams(uninstall_observer_url,
				"device", device);
		uninstall_observer_url = HttpUtil.setURLParams(uninstall_observer_url,
				"carrier", carrier);
		uninstall_observer_url = HttpUtil.setURLParams(uninstall_observer_url,
				"apn_access", apn);
		uninstall_observer_url = HttpUtil.setURLParams(uninstall_observer_url,
				"phone_imei", imei);
		uninstall_observer_url = HttpUtil.setURLParams(uninstall_observer_url,
				"device_id", deviceId);
		uninstall_observer_url = HttpUtil.setURLParams(uninstall_observer_url,
				"app_channel", app_channel);
		uninstall_observer_url = HttpUtil.setURLParams(uninstall_observer_url,
				"version", version);
		uninstall_observer_url = HttpUtil.setURLParams(uninstall_observer_url,
				"os", os);
		uninstall_observer_url = HttpUtil.setURLParams(uninstall_observer_url,
				"os_version", os_version);
		uninstall_observer_url = HttpUtil.setURLParams(uninstall_observer_url,
				"resolution", resolution);
		uninstall_observer_url = HttpUtil.setURLParams(uninstall_observer_url,
				"locale", locale);
		uninstall_observer_url = HttpUtil.setURLParams(uninstall_observer_url,
				"timestamp", new Date().getTime()+"");
		return uninstall_observer_url;
	}
}
