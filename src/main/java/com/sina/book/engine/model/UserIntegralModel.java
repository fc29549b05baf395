/*
 * Asks the server for the day's ad voucher amount under the current token.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.VoucherDay;
import com.sina.book.utils.user.UserSession;

import retrofit2.Call;
import retrofit2.Response;

public class UserIntegralModel {

    //检查当天广告奖励金额（奖励由服务器记入账户）
    public void getAdVoucher(boolean isCheck) {
        // success and unKnowCode are both overridden with empty bodies, so nothing on the client
        // changes from the reply.
        RetrofitManager.getInstance().createApi().getDayVouchers(UserSession.getWeiboAccessToken())
                .enqueue(new CommonCallback<VoucherDay>() {
                    @Override
                    public void success(Call<VoucherDay> call, Response<VoucherDay> response) {
                    }

                    @Override
                    public void unKnowCode(Call<VoucherDay> call, Response<VoucherDay> response) {
                    }
                });
    }
}
