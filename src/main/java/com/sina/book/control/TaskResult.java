/*
 * Result handed from a task to its finish listener; the parent class keeps stateCode and retObj.
 */
package com.sina.book.control;

/**
 * 任务结果：在 stateCode、retObj 之外带上产生它的任务，以及缓存是否已先行送达
 */
public class TaskResult extends com.sina.book.useraction.actionstatistic.help.TaskResult {

    /**
     * The task that produced this result, so a listener shared by several tasks can tell them
     * apart.
     */
    public GenericTask task;

    /**
     * 缓存数据已通过 ITaskCacheLoadedListener 先行送达
     */
    public boolean cacheAlreadySuccess;

    public TaskResult(int stateCode, GenericTask task, Object retObj) {
        super(stateCode, retObj);
        this.task = task;
    }
}
