/*
 * Static entry for task statistics built on one shared TaskEventHeap. Pages add events to it.
 * login clears daily tasks once per calendar day and loads the heap before refreshing the server
 * tracks. report checks a listed task's completion condition against the local events.
 */
package com.sina.book.useraction.taskstatistic;

import com.sina.book.db.table.task.DBTaskservice;
import com.sina.book.engine.entity.task.TaskList;
import com.sina.book.engine.entity.taskbean.TaskEvent;
import com.sina.book.utils.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 任务统计入口：页面上报的任务事件存入数据库并与服务端的任务轨迹对比
 */
public class TaskHelp {
    private static final String KEY_TASK_DAY = "task_statistic_day";

    static final TaskEventHeap sHeap = new TaskEventHeap();

    public static void addTaskEvent(TaskEvent event) {
        sHeap.add(event);
    }

    /**
     * 启动或登录后读取当前用户的任务，跨天先清除每日任务，再取任务轨迹
     */
    public static void login() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        // The day is a yyyyMMdd string in the default time zone, so only the first login of a day
        // clears daily tasks.
        if (!today.equals(PreferenceHelper.getInstance().getString(KEY_TASK_DAY, ""))) {
            DBTaskservice.clearDailyTask();
            PreferenceHelper.getInstance().putString(KEY_TASK_DAY, today);
        }
        sHeap.login();
        TaskTrackList.refresh();
    }

    /**
     * 登录换人时调用（此时旧令牌已清）：只清本地事件，任务轨迹由随后的 login() 重取
     */
    public static void logout() {
        sHeap.logout();
    }

    /**
     * 任务列表中的任务按其完成条件检查本地记录，达到则上报
     */
    public static void report(TaskList.DataBean task) {
        for (TaskEvent event : sHeap.getTaskEvents()) {
            if (event.getTaskType() == task.getTask_type() && event.isAccomplish(task.getComplete_condition())) {
                // sendCondition skips a pair already sent in this run, so several matching events
                // lead to one request.
                TaskTrackList.sendCondition(String.valueOf(task.getTask_id()), String.valueOf(task.getTask_type()), task.getTask_name());
            }
        }
    }

    /**
     * 该类型任务当前记录的值（次数或时长），没有记录为null
     */
    public static Object getValue(int taskType) {
        return sHeap.getValue(taskType);
    }
}
