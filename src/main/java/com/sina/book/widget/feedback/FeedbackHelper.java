/*
 * Static wrapper around FeedbackAPI. init configures it with the Application. openFeedback records
 * a task event, attaches the user id, channel and device id as extra info, and opens the feedback
 * screen. fetchUnreadCount forwards the callback for the unread reply count.
 */
package com.sina.book.widget.feedback;

import android.app.Application;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.sina.book.engine.entity.taskbean.TaskGrowFeedback;
import com.sina.book.useraction.newactionlog.ActionLogUtil;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.utils.ApplicationUtils;
import com.sina.book.utils.user.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackHelper {
    //配置Feedback
    public static void init(Application application) {

        FeedbackAPI.init(application, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
    }

    public static void openFeedback() {
        TaskHelp.addTaskEvent(new TaskGrowFeedback(UserSession.getWeiboUid()));
        FeedbackAPI.setTranslucent(false);
        // If a put throws JSONException, the exception is only printed, and ext is still sent with
        // whichever keys were added before the failure.
        JSONObject ext = new JSONObject();
        try {
            ext.put("userid", UserSession.getWeiboUid());
            ext.put("channel", ApplicationUtils.getChannel());
            ext.put("divice_id", ActionLogUtil.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FeedbackAPI.setAppExtInfo(ext);
        FeedbackAPI.openFeedbackActivity();
    }

    public static void fetchUnreadCount(IUnreadCountCallback callback) {
        FeedbackAPI.getFeedbackUnreadCount(callback);
    }
}
