/*
 * Runs an online version check through UpdateAppManager. When the check finishes, it records the
 * result in AppUpdater.updateInfo and shows the upgrade dialog if there is a new version. The two
 * public shortcuts differ only in whether "failed" and "up to date" toasts are shown. The handler
 * form also sends message 0 to the caller's Handler once the check ends, whether it succeeded or
 * not.
 */
package com.sina.book.widget.update;

import android.app.Activity;
import android.os.Handler;

import com.sina.book.interfaces.ScheduleListener;
import com.sina.book.utils.UpdateAppManager;
import com.sina.book.widget.toast.ToastUtil;

/**
 * 向书城服务检查新版本：有新版本时弹出升级对话框（强制升级时对话框不能关闭）
 */
public class UpdateChecker {

    /** 静默检查，有新版本时弹框 */
    public static void checkUpdate(Activity activity, boolean backDownLoad) {
        checkUpdateWithHandler(activity, backDownLoad, false, null);
    }

    /** 用户主动检查，没有新版本时也提示 */
    public static void checkUpdateWithDialog(Activity activity, boolean backDownLoad) {
        checkUpdateWithHandler(activity, backDownLoad, true, null);
    }

    /**
     * backDownLoad：WiFi 下后台下载；showToast：没有新版本或正在下载时提示；
     * handler：检查结束后收到消息 0，结果在 AppUpdater.updateInfo
     */
    public static void checkUpdateWithHandler(final Activity activity, final boolean backDownLoad,
                                              final boolean showToast, final Handler handler) {
        final UpdateAppManager manager = UpdateAppManager.getUpdateAppManager();
        manager.onlineCheckAppUpdate(new ScheduleListener() {
            @Override
            public void start() {
            }

            @Override
            public void progress(int progress) {
            }

            @Override
            public void end(boolean isSuccess) {
                // A failed check leaves AppUpdater.updateInfo as it was, so callers may still see
                // an older result or null.
                if (!isSuccess) {
                    if (showToast) ToastUtil.show(activity, "检查更新失败");
                    if (handler != null) handler.sendEmptyMessage(0);
                    return;
                }
                boolean update = UpdateAppManager.isUpdate();
                // Mandatory is recorded only when an update exists.
                AppUpdater.updateInfo = new AppUpdater.UpdateInfo(update, update && UpdateAppManager.isMust());
                if (update) {
                    // The dialog is skipped if the activity is finishing, but updateInfo and the
                    // handler message are still produced.
                    if (!activity.isFinishing()) manager.showDialog(activity, backDownLoad, showToast);
                } else if (showToast) {
                    ToastUtil.show(activity, "已是最新版本");
                }
                // Sent after updateInfo is written, so a receiver reading it on message 0 sees
                // this check's result.
                if (handler != null) handler.sendEmptyMessage(0);
            }
        });
    }
}
