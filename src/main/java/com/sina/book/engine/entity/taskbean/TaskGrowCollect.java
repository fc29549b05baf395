/*
 * Counts collected books for the session user under injectType code 201. A default instance adds
 * one, and counts from merged instances are summed.
 */
package com.sina.book.engine.entity.taskbean;

import com.sina.book.utils.user.UserSession;

/**
 * description  收藏指定数量的书籍
 */

public class TaskGrowCollect extends TaskEvent<Integer,TaskGrowCollect> {

    public TaskGrowCollect() {
        setUid(UserSession.getWeiboUid());
        setExtra(1);
    }

    public TaskGrowCollect(int extra) {
        setUid(UserSession.getWeiboUid());
        setExtra(extra);
    }


    public TaskGrowCollect(long id, int extra) {
        setUid(UserSession.getWeiboUid());
        setExtra(extra);
        setId(id);
    }


    @Override
    int injectType() {
        return 201;
    }


    @Override
    public void updateExtra(TaskGrowCollect source) {
        // Parsing the string forms needs non-null extras on both sides. Merging 2 into 3 leaves 5,
        // and the int sum wraps on overflow.
        int lastExtra = Integer.parseInt(getExtra().toString());
        int newData = Integer.parseInt(source.getExtra().toString());
        setExtra(lastExtra + newData);
    }

    @Override
    public boolean isAccomplish(int data) {
        // Inclusive comparison: with data 3, the count must reach 3.
        return getExtra() >= data;
    }

}
