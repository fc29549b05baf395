/*
 * Opens the in-app feedback screen. Before opening it, start records a feedback growth task for
 * the current user, sets the user and reply avatars, and attaches the user id and channel as extra
 * JSON. Each setting is applied before openFeedbackActivity, so the screen opens with them.
 */
package com.sina.book.widget.feedback;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.sina.book.base.BaseApp;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.engine.entity.taskbean.TaskGrowFeedback;
import com.sina.book.utils.ApplicationUtils;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：意见反馈
 *
 */

public class Feedback {

    public static void start() {
        //帮用户增长
        TaskHelp.addTaskEvent(new TaskGrowFeedback(UserUtils.getUid()));
        //定制头像
        Map<String, String> uiCustom = new HashMap<>();
        // The user avatar comes from a saved preference, with an empty string as the fallback when
        // it is unset.
        uiCustom.put("avatar", PreferenceHelper.getInstance().getString("PREFERENCES_UICON",""));
        uiCustom.put("toAvatar", "http://static.example/upload/feedback_avatar_126_126.png");
        FeedbackAPI.setUICustomInfo(uiCustom);

        //传递信息
        JSONObject customExtInfo = new JSONObject();
        // If a put throws, the exception is printed and the extra info is still sent with whatever
        // keys were added.
        try {
            customExtInfo.put("userid",UserUtils.getUid());
            customExtInfo.put("channel", ApplicationUtils.getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FeedbackAPI.setAppExtInfo(customExtInfo);

        //展示页面
        FeedbackAPI.openFeedbackActivity(BaseApp.appContext);
    }

}
