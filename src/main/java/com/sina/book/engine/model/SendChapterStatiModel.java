/*
 * Sends a chapter read statistic for a book and chapter, with no user token.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.SendChapterId;

import retrofit2.Call;
import retrofit2.Response;

public class SendChapterStatiModel {

    //章节阅读统计，结果不处理
    public void sendChapterStati(String bookId, String chapterId) {
        // success, unKnowCode and onFailure are all overridden with empty bodies, which replaces
        // whatever CommonCallback would do, so no outcome changes any state.
        RetrofitManager.getInstance().getApiService().sendChapterStati(bookId, chapterId)
                .enqueue(new CommonCallback<SendChapterId>() {
                    @Override
                    public void success(Call<SendChapterId> call, Response<SendChapterId> response) {
                    }

                    @Override
                    public void unKnowCode(Call<SendChapterId> call, Response<SendChapterId> response) {
                    }

                    @Override
                    public void onFailure(Call<SendChapterId> call, Throwable t) {
                    }
                });
    }
}
