/*
 * Database form of a TaskEvent. The id, task type and uid are copied as they are, and the extra
 * payload is kept as text. A DbTaskEvent is built from a TaskEvent for saving and rebuilt into one
 * through TaskFactory when read.
 */
package com.sina.book.db.table.task;

import com.sina.book.engine.entity.taskbean.TaskEvent;
import com.sina.book.useraction.taskstatistic.TaskFactory;

/**
 * taskEvent的Db模式
 */
public class DbTaskEvent {
    private Long id;
    private Integer taskType;//任务类型
    private String uid = "";
    private String extra;

    public DbTaskEvent() {
    }


    public DbTaskEvent(TaskEvent taskEvent) {
        setValesForTaskEvent(taskEvent);
    }


    public DbTaskEvent(Long id, Integer taskType, String uid, String extra) {
        this.id = id;
        this.taskType = taskType;
        this.uid = uid;
        this.extra = extra;
    }

    public void setValesForTaskEvent(TaskEvent taskEvent) {

        // A null id on the event leaves this row's id as it was, so building from an event with no
        // id keeps the id null.
        if (taskEvent.getId() != null) {
            this.id = taskEvent.getId();
        }

        this.taskType = taskEvent.getTaskType();
        this.uid = taskEvent.getUid();
        // extra is stored as its toString() text, so getTaskEvent hands TaskFactory that
        // string, not the original object. A null extra leaves the field unchanged.
        if (taskEvent.getExtra() != null)
            this.extra = taskEvent.getExtra().toString();

    }

    public TaskEvent getTaskEvent() {

        // Changes to the returned event do not reach this row's fields until they are copied back
        // through setValesForTaskEvent.
        return TaskFactory.createTaskEvent(id, taskType, uid, extra);
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Overload taking a primitive long, which is boxed into the same id field.
     */
    public void setId(long id) {
        this.id = id;
    }

    public Integer getTaskType() {
        return this.taskType;
    }

    public void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "DbTaskEvent{" +
                "id=" + id +
                ", taskType=" + taskType +
                ", uid='" + uid + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
