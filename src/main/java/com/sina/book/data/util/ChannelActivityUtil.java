/*
 * Fetches the logged-in user's channel promotion activity from the server and, if the reply still
 * matches the logged-in user, shows it in a tip dialog. Every start overload passes its arguments
 * to the six-argument version with the login check off. That version keeps at most one request in
 * a static field, tagged with the uid it was made for. The finish listener clears that field, so a
 * later call can send a new request.
 */
package com.sina.book.data.util;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.sina.book.base.BaseApp;
import com.sina.book.control.GenericTask;
import com.sina.book.control.ITaskFinishListener;
import com.sina.book.control.RequestTask;
import com.sina.book.control.TaskParams;
import com.sina.book.control.TaskResult;
import com.sina.book.data.ChannelActivityInfo;
import com.sina.book.parser.ChannelActivityPaser;
import com.sina.book.ui.widget.CustonTipDialog;
import com.sina.book.util.HttpUtil;
import com.sina.book.util.LoginUtil;
import com.sina.book.util.StorageUtil;

/**
 * 频道推广活动工具
 */
public class ChannelActivityUtil {

    /**
     * Non-null while a request is pending; its extra holds the uid passed to start.
     */
    private static RequestTask mActivityTask;

    public static void start() {
        // With a null uid the listener never shows a dialog, because it requires a non-null stored
        // uid.
        start(false, true, true, null, null, null);
    }

    public static void start(String uid) {
        start(false, true, true, null, null, uid);
    }

    public static void start(DialogInterface.OnDismissListener dismiListener, String uid) {
        start(false, true, true, null, dismiListener, uid);
    }

    public static void start(boolean cancelable, boolean canceledTouchOutside,
                             DialogInterface.OnCancelListener cancelListener,
                             DialogInterface.OnDismissListener dismiListener,
                             String uid) {
        start(false, cancelable, canceledTouchOutside, cancelListener, dismiListener, uid);
    }

    /**
     * @param checkUserLoginState true为检测用户是否登陆过
     * @param uid                  请求结束时与当前登录uid一致才显示
     */
    public static void start(boolean checkUserLoginState, boolean cancelable, boolean canceledTouchOutside,
                             DialogInterface.OnCancelListener cancelListener,
                             DialogInterface.OnDismissListener dismiListener,
                             String uid) {

        // This gate applies only when the check is requested; any non-zero result from
        // isValidAccessToken ends the call before a request is made.
        if (checkUserLoginState && LoginUtil.isValidAccessToken(BaseApp.appContext) != 0) {
            return;
        }

        // A pending request for the same uid makes this call a no-op, so repeated calls do not
        // stack requests.
        if (mActivityTask != null) {//已经有任务在执行
            Object extra = mActivityTask.getExtra();
            if (uid != null && extra != null && extra instanceof String) {
                String medin = (String) extra;
                if (uid.equals(medin)) {
                    return;
                }
                // For a different uid, the old task's listener is detached so its result is
                // ignored, and the new task takes the field.
                mActivityTask.setTaskFinishListener(null);
            }
        }

        mActivityTask = new RequestTask(new ChannelActivityPaser());
        TaskParams taskParams = new TaskParams();
        String url = "http://read.example/interface/c/getuseract.php?act=1";
        url = HttpUtil.setURLParams(url, "access_token", LoginUtil.getLoginInfo().getAccessToken());
        taskParams.put("url", url);
        taskParams.put("httpmethod", "GET");
        // The uid rides on the task so the listener can compare it with the login state when the
        // reply arrives.
        mActivityTask.setExtra(uid);

        mActivityTask.setTaskFinishListener(new ITaskFinishListener() {
            @Override
            public void onTaskFinished(TaskResult result) {

                // A null result or a reply of another type frees the field without showing
                // anything.
                if (result == null || !(result.retObj instanceof ChannelActivityInfo)) {
                    mActivityTask = null;
                    return;
                }

                String currLogedUid = LoginUtil.getLoginInfo().getUID();
                GenericTask theTask = result.task;
                if (theTask != null && theTask instanceof RequestTask) {
                    RequestTask task = (RequestTask) theTask;
                    String medin = (String) task.getExtra();
                    // If user A started the request but B is logged in when it finishes, the uids
                    // differ and no dialog appears.
                    if (medin != null && currLogedUid != null && currLogedUid.equals(medin)) {
                        ChannelActivityInfo info = (ChannelActivityInfo) result.retObj;
                        // The dialog appears only when the state code is 0 and the description is
                        // non-empty.
                        if (info == null || info.getStateCode() != 0 || TextUtils.isEmpty(info.getDesc())) {
                            mActivityTask = null;
                            return;
                        }
                        // A false flag is stored under a key built from the uid, e.g.
                        // "channel_activity_user_123".
                        StorageUtil.saveBoolean("channel_activity_user_" + currLogedUid, false);
                        CustonTipDialog tipDialog = new CustonTipDialog(BaseApp.getTopActivity());
                        tipDialog.setCancelable(cancelable);
                        tipDialog.setCanceledOnTouchOutside(canceledTouchOutside);
                        tipDialog.setOnCancelListener(cancelListener);
                        tipDialog.setOnDismissListener(dismiListener);
                        tipDialog.show(info.getDesc(), info.getSubDesc(), info.getButtonDesc());
                        LoginUtil.reqBalance(BaseApp.appContext);
                    }
                }
                // Reached after a shown dialog or a uid mismatch.
                mActivityTask = null;
            }
        });
        mActivityTask.execute(taskParams);
    }
}
