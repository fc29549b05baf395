/*
 * Holds the current user's TaskEvent objects in memory and mirrors each change to storage through
 * TaskPersistenceUtils. add merges an incoming event into an equal held one, or appends it, and
 * each saved change triggers TaskTrackList.compareTaskEvent. login reloads the stored events for
 * the current uid and saves them again under that uid; logout only clears memory.
 */
package com.sina.book.useraction.taskstatistic;

import com.sina.book.engine.entity.taskbean.TaskEvent;
import com.sina.book.utils.UserUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 把任务看做一个实体，维护这个实体，
 * 关联to db
 */
public class TaskEventHeap {
    private Vector<TaskEvent> mTaskEvents;
    public TaskEventHeap(){
        mTaskEvents = new Vector<>();
    }
    Vector<TaskEvent> getTaskEvents(){
        return mTaskEvents;
    }

    /**
     * 从数据库读取当前用户的任务，并初始化事件队列
     */
    public void login(){
        // Stored events are read for the current uid before the delete call on the next line.
        List<TaskEvent> taskEvents = TaskPersistenceUtils.obtain(UserUtils.getUid());
        TaskPersistenceUtils.detele("");         // 原来的用户删掉
        String uid = UserUtils.getUid();
        //migrate logic
        for(TaskEvent event : mTaskEvents){
            event.setUid(uid);
        }

        for(TaskEvent event : taskEvents){
            add(event);
        }
        // Every held event is saved, including ones just merged from storage, so storage ends up
        // matching memory.
        for(TaskEvent e : mTaskEvents){
            commit(e);
        }
        //migrate logic ends
    }

    void logout(){
        mTaskEvents.clear();
    }

    public void add(TaskEvent event){   //add and update to database
        // contains and update both use TaskEvent.equals, so a match here is found by update and
        // merged into the held instance through updateExtra; the incoming object is not kept.
        if(mTaskEvents.contains(event)){
            commit(update(event));
        }
        else{
            mTaskEvents.add(event);
            commit(event);
        }
    }

    private TaskEvent update(TaskEvent event){
        Iterator<TaskEvent> iterator = mTaskEvents.iterator();
        while(iterator.hasNext()){
            TaskEvent e = iterator.next();
            if(e.equals(event)){
                e.updateExtra(event);
                return e;
            }
        }
        return null;
    }

    private void commit(TaskEvent e){
        // A null from update (no equal event) is skipped, so nothing is saved or compared.
        if(e != null){
            TaskPersistenceUtils.save(e);
            TaskTrackList.compareTaskEvent();
        }
    }

    /**
     * Returns the extra of the first held event with this task type, or null when none matches.
     */
    Object getValue(int taskType){
        for(TaskEvent e : mTaskEvents){
            if(e.getTaskType() == taskType){
                return e.getExtra();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        for(TaskEvent e : mTaskEvents){
            buffer.append(e.toString()).append(".......").append("\n");
        }
        return buffer.toString();
    }
}
