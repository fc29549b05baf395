/*
 * Builds the TaskEvent subclass that matches a numeric task type from an id, a uid and a string
 * extra. One switch picks the class. Each constructor receives only the fields that class takes,
 * so uid or extra is ignored for some types. Where a class needs a count or a time, extra is
 * parsed first. Example: createTaskEvent(7, 401, "u", "3") returns TaskDailyOpenBookstore(7, 3),
 * and uid "u" is dropped.
 */
package com.sina.book.useraction.taskstatistic;

import com.sina.book.engine.entity.taskbean.TaskBaseBean;
import com.sina.book.engine.entity.taskbean.TaskCycleReadTime;
import com.sina.book.engine.entity.taskbean.TaskDailyComment;
import com.sina.book.engine.entity.taskbean.TaskDailyOpenApp;
import com.sina.book.engine.entity.taskbean.TaskDailyOpenBookstore;
import com.sina.book.engine.entity.taskbean.TaskDailyReadTime;
import com.sina.book.engine.entity.taskbean.TaskDailyShare;
import com.sina.book.engine.entity.taskbean.TaskEvent;
import com.sina.book.engine.entity.taskbean.TaskGrowAppMarket;
import com.sina.book.engine.entity.taskbean.TaskGrowAutoread;
import com.sina.book.engine.entity.taskbean.TaskGrowBuychapters;
import com.sina.book.engine.entity.taskbean.TaskGrowCatelog;
import com.sina.book.engine.entity.taskbean.TaskGrowCollect;
import com.sina.book.engine.entity.taskbean.TaskGrowFeedback;
import com.sina.book.engine.entity.taskbean.TaskGrowGuide;
import com.sina.book.engine.entity.taskbean.TaskGrowNight;
import com.sina.book.engine.entity.taskbean.TaskGrowScreenDir;
import com.sina.book.engine.entity.taskbean.TaskGrowSearch;
import com.sina.book.engine.entity.taskbean.TaskGrowShare;
import com.sina.book.engine.entity.taskbean.TaskGrowShareCode;
import com.sina.book.engine.entity.taskbean.TaskGrowTTS;

/**
 * 用以生成任务事件
 */

public class TaskFactory {
    /**
     * Types 101 and 401 parse extra as a number and throw NumberFormatException if it is null or
     * not numeric. 300 and every unknown type produce a plain TaskBaseBean.
     */
    public static TaskEvent createTaskEvent(long id, int taskType, String uid, String extra){
        TaskEvent taskEvent = null;
        switch (taskType){
            // Type 501 uses only the id; uid and extra are ignored.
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
            case 101:   //时长任务
                // 101 and 601 parse extra as a long; the other parsing cases use int.
                long stayTime = Long.valueOf(extra);
                taskEvent = new TaskDailyReadTime(id, uid, stayTime);
                break;
            case 201:
                // Besides 101 and 401, types 201, 403, 404, 513 and 601 also parse extra, so they
                // fail the same way on null or non-numeric input.
                taskEvent = new TaskGrowCollect(id, Integer.valueOf(extra));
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
            case 403:
                taskEvent = new TaskDailyShare(id, Integer.valueOf(extra));
                break;
            case 404:
                // 404 is built with the no-argument constructor, and id, uid and the parsed extra
                // are set afterwards through setters.
                taskEvent = new TaskDailyComment();
                taskEvent.setId(id);
                taskEvent.setUid(uid);
                taskEvent.setExtra(Integer.valueOf(extra));
                break;
            case 505:
                taskEvent = new TaskGrowScreenDir(id, uid);
                break;
            case 506:
                taskEvent = new TaskGrowAutoread(id, uid);
                break;
            case 507:
                taskEvent = new TaskGrowCatelog(id, uid);
                break;
            case 510:
                taskEvent = new TaskGrowSearch(id, uid);
                break;
            case 511:
                taskEvent = new TaskGrowShare(id, uid);
                break;
            case 512:
                taskEvent = new TaskGrowBuychapters(id, uid);
                break;
            case 513:
                taskEvent = new TaskGrowAppMarket(id, Integer.valueOf(extra));
                break;
            case 516:
                // 516 takes only uid in its constructor, so the id is set separately.
                taskEvent = new TaskGrowShareCode(uid);
                taskEvent.setId(id);
                break;
            case 601:
                taskEvent = new TaskCycleReadTime(id, uid, Long.valueOf(extra));
                break;
            default:
                // An unknown type yields the same result as 300: a TaskBaseBean carrying only the
                // id.
                taskEvent = new TaskBaseBean(id);
        }

        return taskEvent;
    }
}
