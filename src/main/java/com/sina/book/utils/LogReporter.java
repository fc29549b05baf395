/*
 * Until initLog has set the file path, report writes only to logcat. Writes are synchronized and
 * append one timestamped line per call. The static report(Context) reads the whole file back and
 * hands the text to a system chooser as a plain-text share.
 */
package com.sina.book.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 异常日志：每条记录写入 logcat，并追加到应用目录下的 log/report.log。
 */
public class LogReporter {

    private static final String TAG = "LogReporter";

    private static LogReporter instance;

    /**
     * Set by initLog and null before that.
     */
    private static File logFile;

    public static LogReporter getInstance() {
        if (instance == null) {
            instance = new LogReporter();
        }
        return instance;
    }

    public static void initLog(Context context) {
        File dir = new File(context.getFilesDir(), "log");
        // The result of mkdirs is not checked, so a missing directory shows up as a logged write
        // error in report.
        dir.mkdirs();
        logFile = new File(dir, "report.log");
    }

    public void report(String title) {
        report(title, "");
    }

    public synchronized void report(String title, String msg) {
        Log.w(TAG, title + " " + msg);
        if (logFile == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(logFile, true)) {
            // Times use the device's default time zone.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            writer.write(time + " " + title + " " + msg + "\n");
        } catch (Exception e) {
            Log.w(TAG, e.toString());
        }
    }

    /**
     * 上报日志：把已记录的日志交给系统分享（邮件等）发出。
     */
    public static void report(Context context) {
        StringBuilder sb = new StringBuilder();
        if (logFile != null && logFile.exists()) {
            // Reads the full log into memory, and a missing file gives an empty body.
            try (BufferedReader reader = new BufferedReader(new FileReader(logFile))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
            } catch (Exception e) {
                Log.w(TAG, e.toString());
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, "日志 " + ApplicationUtils.getVersionName());
        send.putExtra(Intent.EXTRA_TEXT, sb.toString());
        Intent chooser = Intent.createChooser(send, "上报日志");
        // Needed when context is not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
