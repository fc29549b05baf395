/*
 * Reads and uploads a user's weekly reading time. getNetReadTime fetches the stored total.
 * addReadTime turns the local unsent span into whole minutes, fetches the server time, then posts
 * the minutes signed over that time. The WeeklyReadListener hears onWeeklyReadLoaded only after an
 * accepted upload, and onWeeklyReadUpdated on every other path, including when there is nothing to
 * send.
 */
package com.sina.book.engine.model.weeklyreadtime;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.callback.WeeklyReadListener;
import com.sina.book.engine.entity.WeeklyReadTime.NetWeeklyReadTime;
import com.sina.book.engine.entity.WeeklyReadTime.ServerTime;
import com.sina.book.engine.entity.custom.WeeklyReadBean;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.utils.AccountUtil;
import com.sina.book.utils.user.UserSession;

import retrofit2.Call;
import retrofit2.Response;

public class WeeklyReadTimeModel {

    public void getNetReadTime(CommonCallback<NetWeeklyReadTime> callback) {
        RetrofitManager.getInstance().createApi().getUserReadTime(UserSession.getWeiboAccessToken()).enqueue(callback);
    }

    /**
     * Uploads the minutes read since the last upload, signed with the server time.
     */
    public void addReadTime(WeeklyReadBean readTime, WeeklyReadListener listener) {
        // Milliseconds read since the last upload mark are truncated to whole minutes: 59999 ms
        // gives 0 and 61000 ms gives 1. A read time that is behind the upload mark gives zero or
        // less.
        final int rtime = (int) ((readTime.getReadTime() - readTime.getUploadTime()) / 1000L / 60L);
        if (rtime <= 0) {
            // With under a minute to send, the listener is told at once with the bean unchanged,
            // and no request is made.
            listener.onWeeklyReadUpdated(readTime);
        } else {
            RetrofitManager.getInstance().createApi().getServerTime(UserSession.getWeiboAccessToken()).enqueue(new CommonCallback<ServerTime>() {
                @Override
                public void success(Call<ServerTime> call, Response<ServerTime> response) {
                    // The server time from the first reply is sent and is also signed together
                    // with the minutes, concatenated as text. For example, server time 1000 and 3
                    // minutes are signed as "10003".
                    RetrofitManager.getInstance().createApi().addUserReadTime(UserSession.getWeiboAccessToken(), response.body().getData().getServer_time(), rtime, AccountUtil.getSign(response.body().getData().getServer_time() + "" + rtime, true)).enqueue(new CommonCallback<Common>() {
                        @Override
                        public void success(Call<Common> call, Response<Common> response) {
                            // The upload mark moves only after a successful upload, so any other
                            // outcome retries the same minutes next time. The part below a minute
                            // is carried over: after 150000 ms, 2 minutes are sent and the
                            // mark moves only 120000 ms.
                            readTime.setUploadTime(readTime.getUploadTime() + rtime * 60000L);
                            listener.onWeeklyReadLoaded(readTime);
                        }

                        @Override
                        public void other(Call<Common> call, Response<Common> response) {
                            listener.onWeeklyReadUpdated(readTime);
                        }

                        @Override
                        public void onFailure(Call<Common> call, Throwable t) {
                            listener.onWeeklyReadUpdated(readTime);
                        }
                    });
                }

                @Override
                public void other(Call<ServerTime> call, Response<ServerTime> response) {
                    // A failed server-time lookup skips the upload. The minutes stay pending
                    // because the upload mark is untouched.
                    listener.onWeeklyReadUpdated(readTime);
                }

                @Override
                public void onFailure(Call<ServerTime> call, Throwable t) {
                    listener.onWeeklyReadUpdated(readTime);
                }
            });
        }
    }

}
