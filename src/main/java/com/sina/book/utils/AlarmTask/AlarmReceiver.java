/*
 * Runs the shelf chapter check when the shelf-check alarm broadcast arrives.
 */
package com.sina.book.utils.AlarmTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sina.book.engine.model.ChapterModel;

/**
 * 书架书籍定时检查：AlarmScheduler 设定的闹钟到点后再检查一次（失败时 chapterCheck 会重新设定）。
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if ("com.sina.book.action_shelf_book_check".equals(intent.getAction())) {
            ChapterModel.chapterCheck();
        }
    }
}
