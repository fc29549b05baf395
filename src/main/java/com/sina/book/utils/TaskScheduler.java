/*
 * Tracks weekly reading time through a lazily created singleton that is also the listener of the
 * weekly-read model. start packs the locally counted reading time and the stored upload marker
 * into the bean and hands it to the model; the model's callbacks replace the bean, and a load also
 * stores the new upload marker. The shelf then reads text and a wave level derived from the bean's
 * time.
 */
package com.sina.book.utils;

import com.sina.book.callback.WeeklyReadListener;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.WeeklyReadBean;
import com.sina.book.useraction.task.ReadTimeCounter;

/**
 * 阅读时长：把 ReadTimeCounter 记下的阅读时间（未上传的整分钟）上传到服务器，并给书架提供本周阅读
 * 的文字与波浪高度。上传标记存于 weekly_read_upload。
 */
public class TaskScheduler implements WeeklyReadListener {

    private static TaskScheduler instance;

    private WeeklyReadBean weeklyRead = new WeeklyReadBean();

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    public void start() {
        // The counter gives seconds while the bean holds milliseconds, hence the factor 1000.
        weeklyRead.setReadTime(ReadTimeCounter.getReadSeconds() * 1000L);
        weeklyRead.setUploadTime(PreferenceHelper.getInstance().getLong("weekly_read_upload", 0L));
        // The result arrives later through onWeeklyReadLoaded or onWeeklyReadUpdated; until then
        // the text and level use the values set here.
        ModelFactory.getWeeklyReadTimeModel().addReadTime(weeklyRead, this);
    }

    @Override
    public void onWeeklyReadLoaded(WeeklyReadBean bean) {
        weeklyRead = bean;
        // Persisting the marker here means the next start sends the server's latest upload time;
        // onWeeklyReadUpdated does not store it.
        PreferenceHelper.getInstance().putLong("weekly_read_upload", bean.getUploadTime());
    }

    @Override
    public void onWeeklyReadUpdated(WeeklyReadBean bean) {
        weeklyRead = bean;
    }

    private long minutes() {
        // Whole minutes, rounded down: 125000 ms gives 2.
        return weeklyRead.getReadTime() / 60000L;
    }

    public String getWeeklyReadText() {
        return "本周阅读" + minutes() + "分钟";
    }

    /**
     * 0 to 3, one more level per hour read.
     */
    public int getWaveLevel() {
        // Whole hours capped at 3: 150 minutes gives 2, 300 minutes gives 3.
        return (int) Math.min(minutes() / 60L, 3L);
    }
}
