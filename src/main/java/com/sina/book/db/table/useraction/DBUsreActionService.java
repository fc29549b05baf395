/*
 * Stores user-action Event rows and manages their upload state. Events with a null or empty key
 * are not saved. Reads skip rows marked as uploading, or in queryAllUserAction return only failed
 * and new rows, in ascending id order. updateEventByStart turns every uploading row back into a
 * failed one, so those rows appear again in queryAllUserAction.
 */
package com.sina.book.db.table.useraction;

import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.EventDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class DBUsreActionService {

    public static void saveEvent(Event event) {

        if (event.getKey() != null && !event.getKey().isEmpty()) {
            GreenDaoHelp.getDaoSession().getEventDao().save(event);
        }
    }

    // 将正在上传的日志更改为上传失败
    public static void updateEventByStart() {

        // 查询
        List<Event> saveEvent = GreenDaoHelp.getDaoSession().getEventDao().queryBuilder()
                .where(EventDao.Properties.UpLoadType.eq(Event.UPLOAD))
                .build().list();

        // Covers all rows marked UPLOAD regardless of user, since the query has no uid filter.
        for (Event event : saveEvent) {
            event.setUpLoadType(Event.FAIL);
        }

        GreenDaoHelp.getDaoSession().getEventDao().saveInTx(saveEvent);
    }

    public static ArrayList<Event> queryConditionUserAction(WhereCondition[] condions) {
        // The caller's conditions are ANDed with the not-uploading filter. The cast to ArrayList
        // depends on list() returning an ArrayList.
        return (ArrayList<Event>) GreenDaoHelp.getDaoSession().getEventDao().queryBuilder()
                .where(EventDao.Properties.UpLoadType.notEq(Event.UPLOAD), condions)
                .orderAsc(EventDao.Properties.Id)
                .build().forCurrentThread().list();
    }

    public static Event queryLastClickUserAction() {

        // Picks the latest click by stime. limit(1) keeps unique() from throwing when several
        // clicks exist, and null comes back when there are none.
        return GreenDaoHelp.getDaoSession().getEventDao().queryBuilder()
                .where(EventDao.Properties.UpLoadType.notEq(Event.UPLOAD), EventDao.Properties.Type.eq("click"))
                .orderDesc(EventDao.Properties.Stime)
                .limit(1)
                .build().forCurrentThread().unique();
    }


    // 返回上传失败和新建的事件
    public static ArrayList<Event> queryAllUserAction() {

        // 查询
        return (ArrayList<Event>) GreenDaoHelp.getDaoSession().getEventDao().queryBuilder()
                .where(EventDao.Properties.UpLoadType.in(Event.FAIL, Event.NEW))
                .orderAsc(EventDao.Properties.Id)
                .build().forCurrentThread().list();
    }


    public static void deteleUserAction(List<Event> eventList) {

        GreenDaoHelp.getDaoSession().getEventDao().deleteInTx(eventList);

    }


}
