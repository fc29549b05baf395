package com.sina.book.utils;

import android.app.Activity;

import com.sina.book.base.BaseActivity;

import java.util.Stack;

/**
 * The open BaseActivity pages, oldest first. BaseActivity adds itself in onCreate and removes
 * itself in onDestroy.
 */
public class ActivityStack {

    public static Stack<BaseActivity> activities = new Stack<>();

    /**
     * Number of pages on the stack. 0 means no page is open, e.g. a book opened from outside the
     * app; the reader then opens directly instead of through BookstoreActivity.
     */
    public static int count = 0;

    private static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void add(BaseActivity activity) {
        activities.add(activity);
        count = activities.size();
    }

    public void remove(BaseActivity activity) {
        activities.remove(activity);
        count = activities.size();
    }

    /**
     * Finishes every open page of the given class.
     */
    public void finishActivity(Class<?> cls) {
        for (BaseActivity activity : new Stack<BaseActivity>() {{ addAll(activities); }}) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open page.
     */
    public void clear() {
        for (BaseActivity activity : new Stack<BaseActivity>() {{ addAll(activities); }}) {
            activity.finish();
        }
    }

    public static boolean isTopActivity(Activity activity) {
        return !activities.isEmpty() && activities.peek() == activity;
    }
}
