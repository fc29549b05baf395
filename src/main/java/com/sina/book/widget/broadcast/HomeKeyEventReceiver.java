/*
 * Flushes ActionLogger's recorded events when the system closes its dialogs because the Home key
 * was pressed.
 */
package com.sina.book.widget.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sina.book.useraction.newactionlog.ActionLogger;

/**
 * Home 键广播：应用退到后台时发送已记录的行为日志
 */
public class HomeKeyEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both checks are needed: other reasons carried by the same broadcast are ignored.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            ActionLogger.getInstance().flush();
        }
    }
}
