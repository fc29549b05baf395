/*
 * Holds task type numbers. The list includes 404, the type TaskDailyComment reports.
 */
package com.sina.book.engine.entity.taskbean;

import java.util.Arrays;
import java.util.List;

/**
 * 任务类型
 */
public class TaskType {

    /**
     * 每日任务（阅读时长、打开书城、打开应用、分享、评论），跨天需清除
     */
    public static List<Integer> getClearType() {
        // Arrays.asList returns a fixed-size list, so add or remove on it throws.
        return Arrays.asList(101, 401, 402, 403, 404);
    }
}
