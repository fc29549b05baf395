/*
 * Keeps one bookstore prompt on screen at a time: tasks wait in a priority-sorted list guarded by
 * the instance lock, and showing blocks start() until next() clears it. A task whose end never
 * leads to next() keeps every later task waiting. The static flags are shared switches; of them
 * only canShow is read here, by start().
 */
package com.sina.book.utils.task;

import android.view.View;
import android.widget.PopupWindow;

import com.sina.book.api.ResultCallback;
import com.sina.book.widget.popup.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城弹窗队列：对话框、浮层和启动任务按优先级（数字小的先）逐个出现，同优先级先来先出。
 * start() 在没有正在显示的一项时取出下一项；每一项结束时调用 next()。
 */
public class AppStateFlags {

    /**
     * A queued item: getPriority() fixes its place once, when it is added, and run() shows it.
     */
    public interface Task {
        int getPriority();

        void run();
    }

    /**
     * 书架可见时为 true；为 false 时队列暂停。
     */
    public static boolean canShow = true;

    /**
     * Set when BookstoreActivity comes back to the shelf tab.
     */
    public static boolean restarted = false;

    /**
     * Cleared when the welfare page is opened.
     */
    public static boolean welfareUnread = false;

    private static AppStateFlags instance;

    private final List<Task> tasks = new ArrayList<>();

    private boolean showing = false;

    public static AppStateFlags getInstance() {
        if (instance == null) {
            instance = new AppStateFlags();
        }
        return instance;
    }

    /**
     * A new launch starts with an empty queue.
     */
    public synchronized void update(ResultCallback callback) {
        // Drops waiting tasks and resets the flags; an item already on screen is no longer
        // tracked, so the next start() can show another at once.
        tasks.clear();
        showing = false;
        canShow = true;
        restarted = false;
    }

    public synchronized void addTask(Task task) {
        int i = 0;
        // Skips every task with a lower or equal priority, so the new one goes after its equals:
        // adding 3 to [1, 3, 5] gives [1, 3, new 3, 5].
        while (i < tasks.size() && tasks.get(i).getPriority() <= task.getPriority()) {
            i++;
        }
        tasks.add(i, task);
    }

    /**
     * Neither overload shows anything now; the popup appears when its turn comes in start().
     */
    public void addPopup(PopupWindow popup, View parent, int gravity, int x, int y, int priority) {
        addTask(popupTask(priority, () -> popup.showAtLocation(parent, gravity, x, y)));
    }

    public void addPopup(BasePopupWindow popup, View parent, int gravity, int x, int y, int priority) {
        addTask(popupTask(priority, () -> popup.showAtLocation(parent, gravity, x, y)));
    }

    private Task popupTask(int priority, Runnable show) {
        return new Task() {
            @Override
            public int getPriority() {
                return priority;
            }

            @Override
            public void run() {
                show.run();
            }
        };
    }

    public void start() {
        Task task;
        synchronized (this) {
            // With canShow false the task stays queued; showing resumes only on a later start() or
            // next() call.
            if (showing || !canShow || tasks.isEmpty()) {
                return;
            }
            showing = true;
            task = tasks.remove(0);
        }
        // Runs outside the lock, so other threads can still add tasks while this one shows.
        task.run();
    }

    /**
     * The item on screen is done; the next one shows.
     */
    public void next() {
        // Clears showing without checking which item ended, then shows the head of the queue if
        // allowed.
        synchronized (this) {
            showing = false;
        }
        start();
    }

    /**
     * 同意后丢掉队列里还排着的隐私协议弹窗（优先级 1），接着显示下一项。
     */
    public void markAgreementPassed() {
        synchronized (this) {
            // Walks backwards so removing an element does not shift the ones still to be checked.
            for (int i = tasks.size() - 1; i >= 0; i--) {
                if (tasks.get(i).getPriority() == 1) {
                    tasks.remove(i);
                }
            }
        }
        // next() treats the item now on screen as finished and shows the following one.
        next();
    }

    /**
     * Nothing more is shown once the privacy agreement is refused.
     */
    public synchronized void markAgreementRefused() {
        // Unlike markAgreementPassed, nothing is started afterwards; only tasks added later and a
        // new start() show anything.
        tasks.clear();
        showing = false;
    }
}
