/*
 * Counts app-market good-review events of type 513 for the current session's Weibo user, where
 * merging adds the counts and the task is done once the count reaches the target.
 */
package com.sina.book.engine.entity.taskbean;

import com.sina.book.utils.user.UserSession;

/**应用市场好评任务类
 */

public class TaskGrowAppMarket extends TaskEvent<Integer,TaskGrowAppMarket> {

    /**类初始化
     * 用户给予了好评
     */
    public TaskGrowAppMarket() {
        setUid(UserSession.getWeiboUid());
        setExtra(1);//写死就够了
    }

    public TaskGrowAppMarket(int value) {
        setUid(UserSession.getWeiboUid());
        setExtra(value);
    }

    public TaskGrowAppMarket(long id,int value) {
        setUid(UserSession.getWeiboUid());
        setExtra(value);
        setId(id);
    }


    @Override
    int injectType() {
        return 513;
    }

    @Override
    public void updateExtra(TaskGrowAppMarket taskEvent) {
        int oldExtra = getExtra();
        int newExtra =taskEvent.getExtra();
        setExtra(oldExtra + newExtra);
    }

    @Override
    public boolean isAccomplish(int taskTarget) {
        // Unlike the reading-time check, reaching the target exactly counts, so target 1 is met by
        // one default review event with extra 1.
        return getExtra()>=taskTarget;
    }
}
