/*
 * Binds a TaskFragment's task list and empty-state layout by id, throwing if either is missing or
 * has the wrong type. unbind nulls both fields once and throws on a repeated call.
 */
package com.sina.book.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.book.R;

public class TaskFragment_ViewBinding<T extends TaskFragment> implements Unbinder {
    protected T target;

    public TaskFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.ryTask = Utils.findRequiredViewAsType(source, R.id.ry_task, "field 'ryTask'", RecyclerView.class);
        target.layoutTaskEmpty = Utils.findRequiredViewAsType(source, R.id.layout_task_empty, "field 'layoutTaskEmpty'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ryTask = null;
        target.layoutTaskEmpty = null;

        this.target = null;
    }
}
