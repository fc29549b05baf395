/*
 * Tells DiffUtil how an old and a new task list relate: entries with equal task ids are the same
 * item, and they are unchanged when status and progress both match. DiffUtil asks about contents
 * only for pairs that passed the identity check. A change to any other field of a task is
 * therefore not reported, and that row is not rebound.
 */
package com.sina.book.adapter.task;

import android.support.v7.util.DiffUtil;

import com.sina.book.engine.entity.task.TaskList;

import java.util.List;

/**
 * 任务列表前后两版的差异：同一 task_id 为同一项，状态和进度都相同时内容不变
 */
public class AdapterCallback extends DiffUtil.Callback {
    private final List<TaskList.DataBean> oldData;
    private final List<TaskList.DataBean> newData;

    public AdapterCallback(List<TaskList.DataBean> oldData, List<TaskList.DataBean> newData) {
        this.oldData = oldData;
        this.newData = newData;
    }

    @Override
    public int getOldListSize() {
        return oldData.size();
    }

    @Override
    public int getNewListSize() {
        return newData.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldData.get(oldItemPosition).getTask_id() == newData.get(newItemPosition).getTask_id();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        TaskList.DataBean oldTask = oldData.get(oldItemPosition);
        TaskList.DataBean newTask = newData.get(newItemPosition);
        // These two fields alone decide whether a matched row is reported as changed.
        return oldTask.getTask_status() == newTask.getTask_status()
                && oldTask.getComplete_progress() == newTask.getComplete_progress();
    }
}
