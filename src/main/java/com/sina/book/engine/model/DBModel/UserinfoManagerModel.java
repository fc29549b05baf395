/*
 * Decides from the locally stored record of the current user whether the red dot for new likes or
 * replies shows; when there is no record, it never shows.
 */
package com.sina.book.engine.model.DBModel;

import com.sina.book.db.table.userinfo.DBUserinfoService;
import com.sina.book.db.table.userinfo.UserInfoManager;
import com.sina.book.utils.user.UserSession;

public class UserinfoManagerModel {

    /**
     * 服务器的赞或回复数多于本地已看过的数时显示红点
     */
    public static boolean showRed() {
        UserInfoManager userinfo = DBUserinfoService.queryUserinfo(UserSession.getWeiboUid());
        return userinfo != null && (userinfo.getNetzanCount() > userinfo.getLocalzanCount()
                || userinfo.getNetreplyCount() > userinfo.getLocalreplyCount());
    }
}
