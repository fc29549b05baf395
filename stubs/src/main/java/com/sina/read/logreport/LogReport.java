// 替身 / stand-in for the log-reporting library com.sina.read.logreport, which no registry serves.
// There is no log server here: each report goes to the device log (tag "LogReport").
package com.sina.read.logreport;

import android.util.Log;

public class LogReport {
    private static final LogReport INSTANCE = new LogReport();

    public static LogReport getInstance() {
        return INSTANCE;
    }

    public void report(String tag, String message) {
        Log.i("LogReport", tag + ": " + message);
    }

    public void reportError(String message) {
        Log.e("LogReport", message);
    }
}
