/*
 * Writes debug messages to Logcat and to a daily text file, each controlled by its own public
 * flag. The method is synchronized, so lines from different threads do not mix within a file.
 */
package com.sina.basicfunc.utility;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public final class LogUtil {
	private LogUtil() {
	}
	
	/**
	 * When true, every message also goes to Logcat at debug level.
	 */
	public static boolean gDebug2Log = false;
	
	/**
	 * When true, messages are appended to a file under useraction/demo in external storage.
	 */
	public static boolean gDebug2File = false;
	
	public static final synchronized void addLog(String tag, String surfix, String msglog) {
		if (gDebug2Log) {
			Log.d(tag, msglog);
		}
		if (gDebug2File) {
			if (surfix == null) {
				// A null suffix skips the file, but the Logcat line above has already been
				// written.
				return;
			}
			BufferedWriter out = null;
			try {
				long cur = System.currentTimeMillis();
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(cur);
				File sd = Environment.getExternalStorageDirectory();
				File log = new File(sd, "useraction/demo");
				log.mkdirs();
				// Name is year, month and day with underscores, then the suffix and "_log.txt";
				// the month gets +1 because Calendar months start at 0.
				String fn = String.format(Locale.US, "%04d_%02d_%02d", c.get(Calendar.YEAR),
						c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)) + "_" + surfix + "_log.txt";
				
				File logfile = new File(log, fn);
				if (!logfile.exists() || !logfile.isFile()) {
					logfile.createNewFile();
				}
				
				// Append mode keeps earlier entries; each entry is a timestamp line, then the
				// message.
				out = new BufferedWriter(new FileWriter(logfile, true));
				out.append(StringUtil.getPuddateStr(cur));
				out.append("\r\n");
				out.append(msglog);
				out.append("\r\n");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (out != null){
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
