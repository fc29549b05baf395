/*
 * Thin static wrappers over DBTaskservice that read, save and delete task events by user id.
 */
package com.sina.book.useraction.taskstatistic;

import com.sina.book.db.dao.DbTaskEventDao;
import com.sina.book.db.table.task.DBTaskservice;
import com.sina.book.engine.entity.taskbean.TaskEvent;

import java.util.List;

/**
 * 任务事件的数据库存取
 */
public class TaskPersistenceUtils {

    public static List<TaskEvent> obtain(String uid) {
        return DBTaskservice.queryTask(uid);
    }

    public static void save(TaskEvent event) {
        DBTaskservice.saveTasks(event);
    }

    /**
     * 删除该uid的全部任务
     */
    public static void detele(String uid) {
        // Deletes every row whose Uid column equals the given value.
        DBTaskservice.deleteTasks(DbTaskEventDao.Properties.Uid, uid);
    }
}
