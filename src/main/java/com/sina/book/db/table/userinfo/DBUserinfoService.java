/*
 * Keeps one UserInfoManager row per uid, holding the user's level and the zan and reply counts.
 * Network counts arrive through updateNetZanWithReply. updateCommentCountValue later copies them
 * into the local counts or into the total. updateUserinfoLevel and updateNetZanWithReply insert a
 * row when none exists, while updateCommentCountValue does nothing for an unknown uid.
 */
package com.sina.book.db.table.userinfo;

import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.UserInfoManagerDao;

public class DBUserinfoService {

    public static void updateUserinfoLevel(String uid, String data) {
        UserInfoManager userInfokManager = GreenDaoHelp.getDaoSession().getUserInfoManagerDao().queryBuilder()
                .where(UserInfoManagerDao.Properties.Uid.eq(uid))
                .build().forCurrentThread().unique();

        if (userInfokManager != null) {
            userInfokManager.setLevel(data);
            GreenDaoHelp.getDaoSession().getUserInfoManagerDao().update(userInfokManager);
        } else {
            UserInfoManager userInfokManager2 = new UserInfoManager();
            userInfokManager2.setUid(uid);
            userInfokManager2.setLevel(data);
            GreenDaoHelp.getDaoSession().getUserInfoManagerDao().saveInTx(userInfokManager2);
        }
    }

    public static void updateNetZanWithReply(String uid, int zannum, int replynum) {

        UserInfoManager userInfokManager = GreenDaoHelp.getDaoSession().getUserInfoManagerDao().queryBuilder()
                .where(UserInfoManagerDao.Properties.Uid.eq(uid))
                .build().forCurrentThread().unique();

        if (userInfokManager != null) {

            //操作评论
            userInfokManager.setNetreplyCount(replynum);
            // Local counts are only pulled down, never raised. With a local count of 5 and a new
            // network count of 3, the local becomes 3; a local 2 against a network 3 stays 2.
            if (userInfokManager.getLocalreplyCount() > replynum) {// 本地记录大于最新的计数，更新本地
                userInfokManager.setLocalreplyCount(replynum);
            }

            //操作赞
            userInfokManager.setNetzanCount(zannum);
            if (userInfokManager.getLocalzanCount() > zannum) {// 本地记录大于最新的计数，更新本地
                userInfokManager.setLocalzanCount(zannum);
            }
            GreenDaoHelp.getDaoSession().getUserInfoManagerDao().update(userInfokManager);
        } else {
            // A new row keeps the field defaults for both local counts, commentCount and level.
            UserInfoManager userInfokManager2 = new UserInfoManager();
            userInfokManager2.setUid(uid);

            userInfokManager2.setNetzanCount(zannum);
            userInfokManager2.setNetreplyCount(replynum);
            GreenDaoHelp.getDaoSession().getUserInfoManagerDao().saveInTx(userInfokManager2);
        }
    }


    public static void updateCommentCountValue(String uid, String type) {


        UserInfoManager userInfokManager = GreenDaoHelp.getDaoSession().getUserInfoManagerDao().queryBuilder()
                .where(UserInfoManagerDao.Properties.Uid.eq(uid))
                .build().forCurrentThread().unique();

        if (userInfokManager != null) {

            // Switching on a String throws if type is null. An unlisted type changes nothing, but
            // the row is still updated.
            switch (type) {
                case "type_zan":
                    userInfokManager.setLocalzanCount(userInfokManager.getNetzanCount());//  将localzan同步
                    break;
                case "type_reply":
                    userInfokManager.setLocalreplyCount(userInfokManager.getNetreplyCount());//  将localreply同步
                    break;
                case "type_all":
                    // commentCount is the sum of the two network counts, and the local counts play
                    // no part; for example, 4 replies and 6 zan give 10.
                    userInfokManager.setCommentCount(userInfokManager.getNetreplyCount() + userInfokManager.getNetzanCount());// 更新总计数
                    break;
            }
            GreenDaoHelp.getDaoSession().getUserInfoManagerDao().update(userInfokManager);
        }
    }


    public static UserInfoManager queryUserinfo(String uid) {

        // Returns null when the uid has no row.
        return GreenDaoHelp.getDaoSession().getUserInfoManagerDao().queryBuilder()
                .where(UserInfoManagerDao.Properties.Uid.eq(uid))
                .build().forCurrentThread().unique();
    }


}
