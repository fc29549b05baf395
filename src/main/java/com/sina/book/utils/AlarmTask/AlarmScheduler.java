/*
 * Schedules a one-shot broadcast alarm from an AlarmInfo. The action becomes an Intent, which is
 * wrapped in a PendingIntent, and the alarm fires once the delay has passed on the
 * elapsed-realtime clock.
 */
package com.sina.book.utils.AlarmTask;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.sina.book.base.BaseApp;

/**
 * 定时任务
 */
public class AlarmScheduler {

    /**
     * 设置定时任务
     *
     * @param info 定时任务的 action 与延时
     */
    public static void scheduleAlarm(AlarmInfo info) {
        AlarmManager alarmManager = (AlarmManager) BaseApp.instance.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(info.getAction());
        // From Android 8.0 on, the intent names its receiver class explicitly instead of relying
        // on the action alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ComponentName componentName = new ComponentName(BaseApp.instance.getApplicationContext(),
                    "com.sina.book.utils.AlarmTask.AlarmReceiver");
            intent.setComponent(componentName);
        }
        // Request code 0 and flags 0 give an equal PendingIntent for the same action and
        // component. That is what lets the cancel below remove an earlier alarm for this action
        // before the new one is set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(BaseApp.instance, 0, intent, 0);
        if (alarmManager != null) {
            //取消之前的定时器
            alarmManager.cancel(pendingIntent);
            // From 4.4 on, setExact is used so the alarm is not batched. ELAPSED_REALTIME does not
            // wake the device, so an alarm that falls due during sleep is delivered on wake-up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, SystemClock
                        .elapsedRealtime() + info.getDelayMillis(), pendingIntent);
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock
                        .elapsedRealtime() + info.getDelayMillis(), pendingIntent);
            }
        }
    }
}
