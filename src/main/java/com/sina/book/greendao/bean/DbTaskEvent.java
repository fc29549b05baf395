package com.sina.book.greendao.bean;

import com.sina.book.useraction.taskstatistic.TaskFactory;
import com.sina.book.engine.entity.taskbean.TaskEvent;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 任务统计数据库表模板类
 */
@Entity
public class DbTaskEvent {
    @Id(autoincrement = true)
    private Long id;
    private Integer taskType;
    private String uid = "";
    private String extra;

    @Generated(hash = 1771990771)
    public DbTaskEvent() {
    }

    public DbTaskEvent(TaskEvent taskEvent) {
        setValesForTaskEvent(taskEvent);
    }

    @Generated(hash = 635385858)
    public DbTaskEvent(Long id, Integer taskType, String uid, String extra) {
        this.id = id;
        this.taskType = taskType;
        this.uid = uid;
        this.extra = extra;
    }

    public void setValesForTaskEvent(TaskEvent taskEvent) {
        if (taskEvent.getId() != null) {
            this.id = taskEvent.getId();
        }
        this.taskType = taskEvent.getTaskType();
        this.uid = taskEvent.getUid();
        this.extra = taskEvent.getExtra().toString();
    }

    public TaskEvent getTaskEvent() {
        return TaskFactory.createTaskEvent(id, taskType, uid, extra);
    }

    public Long getId() {
        return this.id;
    }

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

    public void setId(Long id) {
        this.id = id;
    }
}
