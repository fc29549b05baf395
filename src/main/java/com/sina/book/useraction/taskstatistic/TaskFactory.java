package com.sina.book.useraction.taskstatistic;

import com.sina.book.useraction.taskstatistic.bean.TaskBaseBean;
import com.sina.book.useraction.taskstatistic.bean.TaskDailyOpenApp;
import com.sina.book.useraction.taskstatistic.bean.TaskDailyOpenBookstore;
import com.sina.book.useraction.taskstatistic.bean.TaskDailyReadTime;
import com.sina.book.useraction.taskstatistic.bean.TaskEvent;
import com.sina.book.useraction.taskstatistic.bean.TaskGrowFeedback;
import com.sina.book.useraction.taskstatistic.bean.TaskGrowGuide;
import com.sina.book.useraction.taskstatistic.bean.TaskGrowNight;
import com.sina.book.useraction.taskstatistic.bean.TaskGrowTTS;

/**
 * 用以生成任务事件
 */

public class TaskFactory {
    /**
     * Types 101 and 401 parse extra as a number and throw NumberFormatException if it is null or
     * not numeric. 201, 300 and every unknown type produce a plain TaskBaseBean.
     */
    public static TaskEvent createTaskEvent(long id, int taskType, String uid, String extra){
        TaskEvent taskEvent = null;
        switch (taskType){
            case 501:
                taskEvent = new TaskGrowGuide(id);
                break;
            case 503:
                taskEvent = new TaskGrowTTS(id, uid);
                break;
            case 504:
                taskEvent = new TaskGrowNight(id, uid);
                break;
            case 502:
                taskEvent = new TaskGrowFeedback(id, uid);
                break;
            // Stay time parsed as long, e.g. "90" becomes 90L.
            case 101:   //时长任务
                long stayTime = Long.valueOf(extra);
                taskEvent = new TaskDailyReadTime(id, uid, stayTime);
                break;
            case 201:
                taskEvent = new TaskBaseBean(id);
                break;
            case 401:
                int nums = Integer.valueOf(extra);
                taskEvent = new TaskDailyOpenBookstore(id, nums);
                break;
            case 402:
                taskEvent = new TaskDailyOpenApp(id, uid);
                break;
            case 300:
                taskEvent = new TaskBaseBean(id);
                break;
            default:
                taskEvent = new TaskBaseBean(id);
        }

        return taskEvent;
    }
}
