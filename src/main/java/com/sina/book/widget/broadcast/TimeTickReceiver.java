/*
 * Calls ReadTimeStats.updateReadTime on every time tick the system broadcasts, which comes once a
 * minute.
 */
package com.sina.book.widget.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sina.book.readwidget.extra.ReadTimeStats;

/**
 * 每分钟的系统时间广播：刷新阅读时长统计
 */
public class TimeTickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores any other action that reaches this receiver.
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            ReadTimeStats.getInstance().updateReadTime();
        }
    }
}
