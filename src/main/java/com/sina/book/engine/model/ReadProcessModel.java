/*
 * Reports the reading position (book id and chapter id) to the server with the session token. The
 * caller gets nothing back: a success is ignored and a failure is only logged with its message.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.ReadProcess;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.utils.user.UserSession;

import retrofit2.Call;
import retrofit2.Response;

public class ReadProcessModel {

    public void setReadProcess(String bookid, String cid) {
        RetrofitManager.getInstance().createApi().setReadProcess( bookid, UserSession.getWeiboAccessToken(), cid).enqueue(new CommonCallback<ReadProcess>() {
            @Override
            public void success(Call<ReadProcess> call, Response<ReadProcess> response) {
            }

            @Override
            public void onFailure(Call<ReadProcess> call, Throwable t) {
                LogUtil.e(LogUtil.getTag() + t.getMessage());
            }
        });
    }
}
