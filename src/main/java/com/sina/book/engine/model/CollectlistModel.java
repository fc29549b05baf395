/*
 * Fetches the user's collect list as a raw string with the access token and, separately, asks
 * SyncManager to refresh the shelf.
 */
package com.sina.book.engine.model;

import android.content.Context;

import com.sina.book.api.CallBackForString;
import com.sina.book.api.RetrofitManager;
import com.sina.book.utils.SyncManager;
import com.sina.book.utils.user.UserSession;

public class CollectlistModel {

    public void getCollectlistData(CallBackForString<String> callback) {
        RetrofitManager.getInstance().createApi().syncCollectList(UserSession.getWeiboAccessToken()).enqueue(callback);
    }

    public void refreshShelfData(Context context) {

        SyncManager.getInstance().refreshShelf();
    }
}
