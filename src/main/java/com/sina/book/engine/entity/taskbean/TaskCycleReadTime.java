/*
 * Tracks a user's reading time as a type-601 task event, where each merged event adds its
 * milliseconds to the running total.
 */
package com.sina.book.engine.entity.taskbean;

/**每日阅读时长类
 */

public class TaskCycleReadTime extends TaskEvent<Long,TaskCycleReadTime> {

    /**类初始化
     * extra,阅读时长
     * @param uid  用户uid
     * @param extra  阅读时长
     */
    public TaskCycleReadTime(String uid, long extra) {
        setUid(uid);
        setExtra(extra);
    }
    public TaskCycleReadTime(long id,String uid, long extra) {
        setUid(uid);
        setExtra(extra);
        setId(id);
    }


    @Override
    int injectType() {
        return 601;
    }

    @Override
    public void updateExtra(TaskCycleReadTime taskEvent) {
        long oldExtra = getExtra();
        long newExtra =taskEvent.getExtra();
        setExtra(oldExtra + newExtra);
    }

    @Override
    public boolean isAccomplish(int taskTarget) {
        // Target is minutes and extra is milliseconds, so target 30 needs more than 1,800,000 ms
        // and exactly 30 minutes does not yet complete it.
        return getExtra()>taskTarget*60*1000;//xx分钟,毫秒
    }
}
