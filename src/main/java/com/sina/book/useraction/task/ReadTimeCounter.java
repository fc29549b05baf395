/*
 * Adds reading time to a static pending total. It turns that total into a daily read-time task
 * event once a full interval has built up or the reader leaves. getReadSeconds adds the stored
 * value for task type 101 to the pending part.
 */
package com.sina.book.useraction.task;

import com.sina.book.engine.entity.taskbean.TaskDailyReadTime;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.utils.user.UserSession;

/**
 * 阅读时长统计：阅读页按间隔累计阅读时间，计入每日阅读时长任务
 */
public class ReadTimeCounter {
    /** 计时间隔 */
    private static final long INTERVAL = 60 * 1000L;

    /** 尚未记入任务的时长(毫秒) */
    private static long sPending = 0;

    public static long getInterval() {
        return INTERVAL;
    }

    /**
     * @param millis 本次阅读的时长
     * @param leave  离开阅读页时立即记入，否则攒满一个间隔再记入
     */
    public static synchronized void saveDuration(long millis, boolean leave) {
        if (millis > 0) {
            sPending += millis;
        }
        // For example, 25 s and then 40 s: the first call keeps 25000 pending, and the second
        // reaches 65000 >= 60000, records all 65000 and resets to 0.
        if (sPending > 0 && (leave || sPending >= INTERVAL)) {
            TaskHelp.addTaskEvent(new TaskDailyReadTime(UserSession.getWeiboUid(), sPending));
            sPending = 0;
        }
    }

    /**
     * 今日阅读的秒数
     */
    public static synchronized int getReadSeconds() {
        Object value = TaskHelp.getValue(101);
        long saved = value == null ? 0 : Long.parseLong(value.toString());
        return (int) ((saved + sPending) / 1000);
    }
}
