package com.sina.book.utils.task;

import android.app.Dialog;

import com.sina.book.utils.user.UserSession;

/**
 * A dialog waiting in AppStateFlags. With checkLogin, it is shown only if the user is still the one
 * whose token was given when it was queued; otherwise it is skipped.
 */
public class ConfigCheckTask implements AppStateFlags.Task {

    private final Dialog dialog;
    private final int priority;
    private final boolean checkLogin;
    private final String token;

    public ConfigCheckTask(Dialog dialog, int priority) {
        this(dialog, priority, false, null);
    }

    public ConfigCheckTask(Dialog dialog, int priority, boolean checkLogin, String token) {
        this.dialog = dialog;
        this.priority = priority;
        this.checkLogin = checkLogin;
        this.token = token;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void run() {
        if (checkLogin && !UserSession.getWeiboAccessToken().equals(token)) {
            AppStateFlags.getInstance().next();
            return;
        }
        dialog.show();
    }
}
