/*
 * Forwards login, logout and account-change broadcasts to a static list of StuteChangeListener
 * objects. Callers add and remove listeners through the static methods, and the list is created on
 * the first add. onReceive compares the intent action: both the login and logout actions call
 * onLoginStuteListener on each listener, while the account action calls onAccountChangeListener.
 */
package com.sina.book.widget.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sina.book.interfaces.StuteChangeListener;

import java.util.ArrayList;

/**
 * 登陆广播接受者 登陆出发状态改变时发出通知，广播接受者并执行相应的命令
 *
 */
public class StuteChangeReceiver extends BroadcastReceiver {

    public static ArrayList<StuteChangeListener> listeners;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts are ignored while no listener is registered, so the loops below always run on
        // a non-null list.
        if (context != null && intent != null && listeners != null && !listeners.isEmpty()) {
            if (intent.getAction().equals("com.sina.book.LOGIN_STUTE_CHANGE_LOGIN")) {
                refreshLoginStute();
            } else if (intent.getAction().equals("com.sina.book.LOGIN_STUTE_CHANGE_LOGOUT")) {
                refreshLoginStute();
            } else if (intent.getAction().equals("com.sina.book.ACCOUNT_CHANGE")) {
                refreshAccount();
            }
        }
    }

    /**
     * 添加监听器集合
     *
     * @param listener 监听器
     */
    public static void addLoginStuteListener(StuteChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<StuteChangeListener>();
        }
        // Duplicates are not filtered, so a listener added twice is notified twice.
        listeners.add(listener);
    }

    /**
     * @param listener 移除监听器
     */
    public static void removeLoginStuteListener(StuteChangeListener listener) {
        if (listeners == null) {
            return;
        }
        // ArrayList.remove drops only the first equal entry, so one call undoes one add.
        listeners.remove(listener);
    }

    /**
     * 刷新登陆状态
     */
    public void refreshLoginStute() {
        for (StuteChangeListener listener : listeners) {
            listener.onLoginStuteListener();
        }
    }

    /**
     * 刷新账户
     */
    public void refreshAccount() {
        for (StuteChangeListener listener : listeners) {
            listener.onAccountChangeListener();
        }
    }
}
