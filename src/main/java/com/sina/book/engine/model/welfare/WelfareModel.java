/*
 * Claims a welfare reward from the server and announces it on the EventBus. The reading path sends
 * from "1" with the book and chapter ids, and the shelf path sends from "2" with empty ids. Both
 * go through getWelfare. A successful reply records the claim time and posts an EBWelfareEvent of
 * kind 1 carrying the reward's title, cover, position type and remaining time.
 */
package com.sina.book.engine.model.welfare;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.base.BaseApp;
import com.sina.book.engine.entity.eventbusbean.EBWelfareEvent;
import com.sina.book.engine.entity.net.welfaer.Welfare;
import com.sina.book.utils.AccountUtil;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.display.DateUtils2;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.utils.user.UserSession;

import retrofit2.Call;
import retrofit2.Response;

public class WelfareModel {

    public void getReadWelfare(String bookId, String chapterId) {
        getWelfare("1", bookId, chapterId);
    }

    public void getShelfWelfare() {
        getWelfare("2", "", "");
    }

    private void getWelfare(String from, String book_id, String chapter_id) {
        // When offline or logged out, the claim is dropped with no event and no callback.
        if (!NetworkUtils.isConnected(null)) {
            return;
        }
        if (!BaseApp.checkLogin(false)) {
            return;
        }

        RetrofitManager.getInstance().createApi()
                .confirmWelfareGive(UserSession.getWeiboAccessToken(), from, book_id, chapter_id, AccountUtil.getSign("", true))
                .enqueue(new CommonCallback<Welfare>() {
                    @Override
                    public void success(Call<Welfare> call, Response<Welfare> response) {
                        // The claim time is stored under "user_welfare" before the body is
                        // checked, so it is written even when the body or its data is null.
                        PreferenceHelper.getInstance().putLong("user_welfare", System.currentTimeMillis());
                        Welfare bean = response.body();
                        if (bean != null) {
                            Welfare.DataBean data = bean.getData();
                            if (data != null){
                                org.greenrobot.eventbus.EventBus.getDefault().post(new EBWelfareEvent(1,
                                        data.getTitle(), data.getCover(), data.getPosition_type(),
                                        DateUtils2.formatRemainingTime(data.getNow_time(), data.getVocher_end_time())));
                            }
                        }
                    }

                    @Override
                    public void start(Call<Welfare> call, Response<Welfare> response) {
                        // The start hook posts an event of kind 2 with empty text fields.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EBWelfareEvent(2, "", "", "", ""));
                    }

                    // Failures are ignored: no event is posted and no time is stored.
                    @Override
                    public void onFailure(Call<Welfare> call, Throwable t) {
                    }

                });
    }

}
