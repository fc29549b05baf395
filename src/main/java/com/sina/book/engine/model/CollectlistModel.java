package com.sina.book.engine.model;

import android.content.Context;

import com.sina.book.api.FailureListenerCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.utils.SyncManager;
import com.sina.book.utils.user.UserSession;

public class CollectlistModel {

    public void getCollectlistData(FailureListenerCallback<String> callback) {
        // The access token goes with the request. The result and failures reach callback.
        RetrofitManager.getInstance().createApi().getCollectList(UserSession.getWeiboAccessToken()).enqueue(callback);
    }

    public void refreshShelfData(Context context) {

        // Shelf refresh is delegated to the SyncManager singleton.
        SyncManager.getInstance().refreshShelf();
    }
}
