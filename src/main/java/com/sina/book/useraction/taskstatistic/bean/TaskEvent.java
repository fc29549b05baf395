package com.sina.book.useraction.taskstatistic.bean;

/**
 * 本包旧版任务类的基类。任务统计用的是engine.entity.taskbean中的任务类；
 * injectType是包内方法，本包的类只能继承本包的基类。
 */
public abstract class TaskEvent<T, S extends TaskEvent> {
    private Long id;
    private String uid = "";
    private T extra;

    abstract int injectType();

    public abstract void updateExtra(S task);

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
}
