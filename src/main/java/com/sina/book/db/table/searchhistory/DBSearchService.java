/*
 * Stores one search-history JSON string per signed-in user, keyed by the uid from UserSession.
 * Both methods run the same uid query. Reads return an empty string when no row exists, and writes
 * update the existing row or insert a new one.
 */
package com.sina.book.db.table.searchhistory;

import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.SearchHistoryDao;
import com.sina.book.utils.user.UserSession;

public class DBSearchService {


    public static String querySearchHistory() {
        // unique() returns null when nothing matches and throws if more than one row shares the
        // uid, so at most one row may exist per uid.
        SearchHistory history = GreenDaoHelp.getDaoSession().getSearchHistoryDao().queryBuilder()
                .where(SearchHistoryDao.Properties.Uid.eq(UserSession.getWeiboUid()))
                .build().forCurrentThread().unique();

        if (history == null) {
            return "";
        } else {
            return history.getSearchjson();
        }
    }

    public static void updateSearchHistory(String json) {
        SearchHistory history = GreenDaoHelp.getDaoSession().getSearchHistoryDao().queryBuilder()
                .where(SearchHistoryDao.Properties.Uid.eq(UserSession.getWeiboUid()))
                .build().forCurrentThread().unique();

        if (history != null) {
            history.setSearchjson(json);
            GreenDaoHelp.getDaoSession().getSearchHistoryDao().update(history);
        } else {
            SearchHistory searchHistory = new SearchHistory();
            searchHistory.setSearchjson(json);
            searchHistory.setUid(UserSession.getWeiboUid());
            GreenDaoHelp.getDaoSession().getSearchHistoryDao().saveInTx(searchHistory);
        }
    }
}
