/*
 * Reuses MyBooklistActivity's list page for the user's collected booklists; only the title and the
 * request change. loadPage asks for the current page with the Weibo access token and hands the
 * returned data to the inherited showPage.
 */
package com.sina.book.ui.activity.bookstore.booklist;

import android.content.Context;
import android.content.Intent;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.booklist.BooklistMyCollect;
import com.sina.book.utils.user.UserSession;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我收藏的书单：与我的书单同一页面，只换了请求
 */
public class MyCollectBooklistActivity extends MyBooklistActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCollectBooklistActivity.class));
    }

    @Override
    protected String getTitleText() {
        return "我收藏的书单";
    }

    @Override
    protected void loadPage() {
        // page comes from the parent class; this request sends whatever value it holds at call
        // time.
        RetrofitManager.getInstance().createApi().getBooklistMyCollect(UserSession.getWeiboAccessToken(), page)
                .enqueue(new CommonCallback<BooklistMyCollect>() {
                    @Override
                    public void success(Call<BooklistMyCollect> call, Response<BooklistMyCollect> response) {
                        showPage(response.body().getData());
                    }

                    @Override
                    public void mustRun(Call<BooklistMyCollect> call) {
                        super.mustRun(call);
                        // Both indicators are stopped here since this callback does not know
                        // whether a refresh or a load-more started the request.
                        mList.refreshComplete();
                        mList.loadMoreComplete();
                    }
                });
    }
}
