/*
 * Keeps the current user's account data in preferences and prepares the gift record list.
 * getUserAccountData fetches the account and writes the balance, vouchers, points, level, VIP, VIP
 * card fields and phone bind state. It then posts an EBAccountEvent so screens reload from
 * preferences. The gift and fan calls only pass a page through to the caller. setGroup marks the
 * month headers in a gift list, and the bind helpers store and read one boolean per account type.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.eventbusbean.EBAccountEvent;
import com.sina.book.engine.entity.net.user.FansLevel;
import com.sina.book.engine.entity.net.user.GiftRecord;
import com.sina.book.engine.entity.user.UserAccount;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.user.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UserAccountModel {

    /**
     * 获取账户信息：余额、代金券、积分、等级、VIP、VIP卡及手机绑定，存入本地后通知页面刷新
     */
    public void getUserAccountData() {
        RetrofitManager.getInstance().createApi().getUserAccount(UserSession.getWeiboAccessToken())
                .enqueue(new CommonCallback<UserAccount>() {
                    @Override
                    public void success(Call<UserAccount> call, Response<UserAccount> response) {
                        UserAccount.DataBean data = response.body().getData();
                        PreferenceHelper.getInstance().putString("ACCOUNT_UB", data.getBalance());
                        PreferenceHelper.getInstance().putString("ACCOUNT_DJ", data.getVoucher());
                        PreferenceHelper.getInstance().putString("ACCOUNT_IN", data.getIntegral());
                        PreferenceHelper.getInstance().putString("user_level", data.getLevel());
                        PreferenceHelper.getInstance().putString("user_vip", data.getVip());
                        // The card fields are written only when a card is present, so without a
                        // card the earlier card values stay in preferences.
                        if (data.getVip_card() != null) {
                            PreferenceHelper.getInstance().putString("USER_VIP_CARD_NAME", data.getVip_card().getName());
                            PreferenceHelper.getInstance().putString("USER_VIP_CARD_ICON", data.getVip_card().getIcon());
                            PreferenceHelper.getInstance().putLong("USER_VIP_CARD_END_TIME", data.getVip_card().getEnd_time());
                        }
                        // A null or empty bind_tel counts as unbound.
                        setBindType("tel", data.getBind_tel() != null && !data.getBind_tel().isEmpty());
                        // The event is posted after all the writes, so subscribers that read
                        // preferences see the new values.
                        EventBus.getDefault().post(new EBAccountEvent());
                    }
                });
    }

    //礼物购买记录
    public void getUserGift(int page, CommonCallback<GiftRecord> callback) {
        RetrofitManager.getInstance().createApi().getUserBuyGiftList(UserSession.getWeiboAccessToken(), page).enqueue(callback);
    }

    //我的粉丝等级（按书）
    public void getUserFans(int page, CommonCallback<FansLevel> callback) {
        RetrofitManager.getInstance().createApi().getUserFansList(UserSession.getWeiboAccessToken(), page).enqueue(callback);
    }

    /**
     * 按月分组：每月第一条为 1（带月份头），其余为 0
     */
    public static void setGroup(List<GiftRecord.DataBean.BuyGiftsBean> gifts) {
        // The result depends on input order: for months A, A, B the types become 1, 0, 1. A later
        // A after B still gets 0, because every month seen is remembered. Each contains check is
        // linear, so the whole pass is quadratic in the number of distinct months.
        List<String> months = new ArrayList<>();
        for (GiftRecord.DataBean.BuyGiftsBean gift : gifts) {
            if (months.contains(gift.getBuy_ym())) {
                gift.setType(0);
            } else {
                months.add(gift.getBuy_ym());
                gift.setType(1);
            }
        }
    }

    //记录账号绑定状态，type 为 tel、wx、qq、wb
    public static void setBindType(String type, boolean isBind) {
        PreferenceHelper.getInstance().putBoolean("bind_type_" + type, isBind);
    }

    public static boolean isBindType(String type) {
        // Account types that were never set read as false.
        return PreferenceHelper.getInstance().getBoolean("bind_type_" + type, false);
    }
}
