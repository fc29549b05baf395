/*
 * Fetches the recommendation and caches its tip text, id, image and url in preferences, where
 * other code reads them. shelf_Operate is set true whenever the fetched id differs from
 * recommend_id_lastsee. logout_Recommend resets that key to "-1" so the next fetch counts as new.
 * skipAvtivity opens a url in H5SecondaryActivity.
 */
package com.sina.book.engine.model;

import android.content.Context;

import com.sina.book.api.CallBack;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.Recommend;
import com.sina.book.ui.activity.bookstore.H5SecondaryActivity;
import com.sina.book.utils.PreferenceHelper;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 导荐等数据获取
 */
public class RecommendModel {
    public void getRecommend() {
        RetrofitManager.getInstance().getApiService().getRecommend().enqueue(new CallBack<Recommend>() {
            @Override
            public void success(Call<Recommend> call, Response<Recommend> response) {
                // Held in a final local so the anonymous Runnable can capture it. The preference
                // writes then run on a new thread rather than on the callback's thread.
                final Response<Recommend> temp = response;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PreferenceHelper.getInstance().putBoolean("shelf_notice", true);
                        PreferenceHelper.getInstance().putString("recommend_text", temp.body().getData().getTip_text());
                        PreferenceHelper.getInstance().putString("recommend_id_lastget", temp.body().getData().getId());
                        // Example: lastsee "-1" and fetched id "12" gives true, while lastsee "12"
                        // gives false.
                        PreferenceHelper.getInstance().putBoolean("shelf_Operate", !PreferenceHelper.getInstance()
                                .getString("recommend_id_lastsee", "-1").equals(temp.body().getData().getId()));
                        PreferenceHelper.getInstance().putString("recommend_img", temp.body().getData().getImg());
                        PreferenceHelper.getInstance().putString("recommend_url", temp.body().getData().getUrl());
                    }
                }).start();
            }

            @Override
            public void unKnowCode(Call<Recommend> call, Response<Recommend> response) {

            }

            // Nothing is written on failure or on an unknown code, so the values cached earlier
            // stay in place.
            @Override
            public void onFailure(Call<Recommend> call, Throwable t) {
            }

        });
    }

    public static void logout_Recommend() {
        PreferenceHelper.getInstance().putString("recommend_id_lastsee", "-1");
    }

    /**
     * 点击导荐图片，打开导荐地址
     */
    public static void skipAvtivity(Context context, String url) {
        H5SecondaryActivity.start(context, url);
    }
}
