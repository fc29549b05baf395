package com.sina.book.engine.model;

import com.sina.book.api.ApiStore;
import com.sina.book.api.CallBack;
import com.sina.book.engine.entity.net.Recommend;
import com.sina.book.utils.SRPreferences;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 导荐等数据获取
 */
public class RecommendModel {
    public void getRecommend() {
        ApiStore.getInstance().getApiService().getRecommend().enqueue(new CallBack<Recommend>() {
            @Override
            public void success(Call<Recommend> call, Response<Recommend> response) {
                final Response<Recommend> temp = response;
                // The preference writes run on a separate thread, so the callback returns without
                // waiting for them.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SRPreferences.getInstance().setBoolean("shelf_notice", true);
                        SRPreferences.getInstance().setString("recommend_text", temp.body().getData().getTip_text());
                        SRPreferences.getInstance().setString("recommend_id_lastget", temp.body().getData().getId());
                        // shelf_Operate is true when the fetched id differs from
                        // recommend_id_lastsee; its default "-1" counts as not yet seen.
                        SRPreferences.getInstance().setBoolean("shelf_Operate", !SRPreferences.getInstance()
                                .getString("recommend_id_lastsee", "-1").equals(temp.body().getData().getId()));
                        SRPreferences.getInstance().setString("recommend_img", temp.body().getData().getImg());
                        SRPreferences.getInstance().setString("recommend_url", temp.body().getData().getUrl());
                    }
                }).start();
            }

            // Other response codes and failures leave the stored recommendation values as they
            // were.
            @Override
            public void unKnowCode(Call<Recommend> call, Response<Recommend> response) {

            }

            @Override
            public void onFailure(Call<Recommend> call, Throwable t) {
            }

        });
    }

    /**
     * Resetting to "-1" makes the next fetched recommendation set shelf_Operate again.
     */
    public static void logout_Recommend() {
        SRPreferences.getInstance().setString("recommend_id_lastsee", "-1");
    }
}
