/*
 * Immutable event holding two int codes (a message and a task type) plus a task id and name, all
 * set by one constructor.
 */
package com.sina.book.engine.entity.eventbusbean;

public class EBTaskEvent {

    /**
     * Any int is stored as given; the class defines no constants for msg or tasktype.
     */
    private int msg;
    private int tasktype;
    private String taskid;
    private String taskname;

    public EBTaskEvent(int msg, int tasktype, String taskid, String taskname) {
        this.msg = msg;
        this.tasktype = tasktype;
        this.taskid = taskid;
        this.taskname = taskname;
    }

    public int getMsg() {
        return msg;
    }

    public int getTasktype() {
        return tasktype;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getTaskname() {
        return taskname;
    }
}
