/*
 * Abstract base for task events. Subclasses give a task type number and a typed extra, and define
 * how two events merge and when a target is met. equals and hashCode use only the task type and
 * uid, so two events of one kind for one user collide in a set or map, and a caller can then merge
 * them with updateExtra. id and extra play no part in equality.
 */
package com.sina.book.engine.entity.taskbean;

/**
 * 任务事件基类
 * T: extra 的类型（次数或时长），S: 子类自身，用于合并同类事件
 */
public abstract class TaskEvent<T, S extends TaskEvent> {

    private Long id;
    /**
     * Starts as an empty string; setUid can still store null, and equals and hashCode handle that
     * case.
     */
    private String uid = "";
    private T extra;

    /**
     * 任务类型，由子类给出
     */
    abstract int injectType();

    /**
     * 合并同类事件的 extra
     */
    public abstract void updateExtra(S source);

    /**
     * 是否达到任务条件
     */
    public abstract boolean isAccomplish(int data);

    public int getTaskType() {
        return injectType();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public T getExtra() {
        return extra;
    }

    public void setExtra(T extra) {
        this.extra = extra;
    }

    /**
     * 同一用户的同类任务视为同一事件
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TaskEvent)) {
            return false;
        }
        TaskEvent other = (TaskEvent) o;
        return getTaskType() == other.getTaskType()
                && (uid == null ? other.uid == null : uid.equals(other.uid));
    }

    @Override
    public int hashCode() {
        return 31 * getTaskType() + (uid == null ? 0 : uid.hashCode());
    }
}
