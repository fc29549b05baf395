/*
 * Gets the user level either from the server for the caller, or from the local user record stored
 * under the current Weibo uid.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.db.table.userinfo.DBUserinfoService;
import com.sina.book.db.table.userinfo.UserInfoManager;
import com.sina.book.engine.entity.user.UserLevel;
import com.sina.book.utils.user.UserSession;

public class UserLevelModel {

    //获取用户等级
    public void getUserLevelData(CommonCallback<UserLevel> callback) {
        RetrofitManager.getInstance().createApi().getUserLevel(UserSession.getWeiboAccessToken()).enqueue(callback);
    }

    /**
     * 本地记录的当前用户等级（升级弹窗关闭时写入），没有记录时为 0
     */
    public static int getUserLevel() {
        UserInfoManager userinfo = DBUserinfoService.queryUserinfo(UserSession.getWeiboUid());
        if (userinfo == null || userinfo.getLevel() == null || userinfo.getLevel().isEmpty()) {
            return 0;
        }
        // The stored level is a string, so a value like "3" parses to 3; a null or empty value has
        // already been turned into 0 above.
        return Integer.parseInt(userinfo.getLevel());
    }
}
