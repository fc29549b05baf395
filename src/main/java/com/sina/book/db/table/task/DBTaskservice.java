/*
 * Persists task events as DbTaskEvent rows and turns them back into TaskEvent objects when read.
 * Reads filter by uid. saveTasks looks up rows with the same task type and uid; it inserts when
 * there are none, and otherwise overwrites each stored row whose converted event equals the
 * incoming one. The two delete methods remove rows by a property the caller supplies or by the
 * types TaskType.getClearType returns, without detaching cached entities.
 */
package com.sina.book.db.table.task;

import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.DbTaskEventDao;
import com.sina.book.engine.entity.taskbean.TaskEvent;
import com.sina.book.engine.entity.taskbean.TaskType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;

public class DBTaskservice {

    /**
     * Each stored row is converted back through TaskFactory. The result is an empty list when
     * nothing matches.
     */
    public static List<TaskEvent> queryTask(String uid) {

        List<DbTaskEvent> dbListTask = GreenDaoHelp.getDaoSession().getDbTaskEventDao().queryBuilder()
                .where(DbTaskEventDao.Properties.Uid.eq(uid))
                .build().forCurrentThread().list();

        // 数据转化
        List<TaskEvent> listTaskEvent = new ArrayList<>();

        for (int i = 0; i < dbListTask.size(); i++) {
            listTaskEvent.add(dbListTask.get(i).getTaskEvent());
        }

        return listTaskEvent;
    }

    public static void saveTasks(TaskEvent task) {

        List<DbTaskEvent> queryList = GreenDaoHelp.getDaoSession().getDbTaskEventDao().queryBuilder()
                .where(DbTaskEventDao.Properties.TaskType.eq(task.getTaskType()),
                        DbTaskEventDao.Properties.Uid.eq(task.getUid()))
                .build().forCurrentThread().list();

        // When rows exist but none equals the task, nothing is written, so a matching type and uid
        // alone never adds a second row.
        if (queryList.size() == 0) {// 第一次保存，直接保存
            GreenDaoHelp.getDaoSession().getDbTaskEventDao().save(new
                    DbTaskEvent(task));

        } else {
            for (int i = 0; i < queryList.size(); i++) {
                TaskEvent event = queryList.get(i).getTaskEvent();
                if (event.equals(task)) {
                    // Copying the stored id gives the new DbTaskEvent that key, so update targets
                    // the existing row; this also changes the caller's task object.
                    task.setId(queryList.get(i).getId());
                    GreenDaoHelp.getDaoSession().getDbTaskEventDao().update(new DbTaskEvent(task));
                }
            }
        }
    }

    /**
     * wherecond names the column and cuid is compared for equality; for example, Uid with a user
     * id deletes all of that user's tasks.
     */
    public static void deleteTasks(Property wherecond, String cuid) {
        // 删除符合条件的任务
        GreenDaoHelp.getDaoSession().getDbTaskEventDao().queryBuilder()
                .where(wherecond.eq(cuid))
                .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();

    }

    public static void clearDailyTask() {

        // 删除需清除类型的任务
        GreenDaoHelp.getDaoSession().getDbTaskEventDao().queryBuilder()
                .where(DbTaskEventDao.Properties.TaskType.in(TaskType.getClearType()))
                .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
    }

}
