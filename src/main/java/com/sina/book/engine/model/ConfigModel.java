/*
 * Manages the privacy agreement and the server feature switches through preferences.
 * "srp_agree_checked" is 0 until the user agrees, 1 after agreementPass, and 2 once passAgree has
 * reported the agreement to the server. The agreement text is fetched and cached as JSON.
 * checkAgreeContent either fetches that text, queues the agreement dialog, or reports the
 * agreement, depending on the state. getEntranceControl sums the bit values of switched-on modules
 * into "entrance_control", and the two static checks test single bits of that sum.
 */
package com.sina.book.engine.model;

import android.content.Context;
import android.text.TextUtils;

import com.sina.book.api.RetrofitManager;
import com.sina.book.api.ResultCallback;
import com.sina.book.engine.entity.api.ApiDeviceAgree;
import com.sina.book.engine.entity.api.ApiEntranceControl;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.utils.ActivityStack;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.task.AppStateFlags;
import com.sina.book.utils.task.ConfigCheckTask;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.dialog.PrivacyAgreementDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ConfigModel {
    /**
     * Each module has its own bit: avatar is 1 and privacy agreement is 2, so their sum can be
     * split back by bit tests.
     */
    public static final String FLAG_AVATAR_KEY = "avatar";
    public static final int FLAG_AVATAR_VALUE = 1;

    public static final String FLAG_PRIVACYAGREE_KEY = "privacy_agree";
    public static final int FLAG_PRIVACYAGREE_VALUE = 2;

    /**
     * Before any server answer is stored, the flag is 2: the cover change is off and the privacy
     * dialog is allowed.
     */
    public static final int FLAG_DEFAULE = 2;//默认显示

    public static final int NOCHECK_NOUP = 0;//未检查过、未更新
    public static final int CHECK_NOUP = 1;//检查未更新
    public static final int CHECK_UP = 2;//完成更新

    /**
     * The map is static but is filled in every constructor; repeated puts overwrite the same two
     * entries.
     */
    public static Map<String ,Integer> params = new HashMap<>();

    public ConfigModel() {
        params.put(FLAG_AVATAR_KEY,FLAG_AVATAR_VALUE);
        params.put(FLAG_PRIVACYAGREE_KEY,FLAG_PRIVACYAGREE_VALUE);
    }

    public ApiDeviceAgree.DataBean.PrivacyAgreeBean getPrivacyAgreeBean() {
        String json = PreferenceHelper.getInstance().getString(
                "srp_agree_checked_content","");
        ApiDeviceAgree.DataBean.PrivacyAgreeBean sshAgree = null;
        if(!TextUtils.isEmpty(json)){
            try {
                // A parse failure leaves the result null, and callers treat that like missing
                // content and fetch it again.
                sshAgree = RetrofitManager.getGson().fromJson(json,ApiDeviceAgree.DataBean.PrivacyAgreeBean.class);
            }catch (Exception e) {}
        }
        return sshAgree;
    }

    /**
     * 同意协议
     */
    public void agreementPass() {
        // Only the local state moves to 1; reporting to the server happens later, in the case 1
        // branch of checkAgreeContent.
        PreferenceHelper.getInstance().putInt("srp_agree_checked", 1);
        AppStateFlags.getInstance().markAgreementPassed();
    }


    /**
     * 不同意协议
     */
    public void agreementRefuse() {
        // The agreement state is left at 0, so the agreement is asked for again on the next check.
        ActivityStack.getInstance().clear();
        AppStateFlags.getInstance().markAgreementRefused();
    }

    /**
     * 未检查过协议时获取协议内容
     */
    public void getAgreeContent() {
        if(PreferenceHelper.getInstance().getInt("srp_agree_checked", 0) == 0) {
            getAgreeContentNet();
        }
    }

    public void checkAgreeContent(Context context) {
        int agreeChecked = PreferenceHelper.getInstance().getInt("srp_agree_checked", 0);
        // State 2, or any other value, needs no action.
        switch (agreeChecked) {
            case 0:
                ApiDeviceAgree.DataBean.PrivacyAgreeBean sshAgree = getPrivacyAgreeBean();
                if(sshAgree == null) {
                    getAgreeContentNet();
                } else {
                    // With cached content but the privacy bit off, nothing is queued and nothing
                    // is fetched.
                    if(ConfigModel.isCanPrivacyAgree()) {
                       AppStateFlags.getInstance().addTask(new ConfigCheckTask(new PrivacyAgreementDialog(context),1));
                    }
                }
                break;
            case 1:
                passAgree();
                break;
        }
    }

    /**
     * 从网络获取协议内容
     *
     */
    public void getAgreeContentNet() {
        RetrofitManager.getInstance().createApi().getDevicePrivacyAgree().
                enqueue(new ResultCallback<ApiDeviceAgree>() {
                    @Override
                    public void success(Call<ApiDeviceAgree> call, ApiDeviceAgree message) {
                        ApiDeviceAgree.DataBean data = message.getData();
                        if(data == null) {
                            return;
                        }

                        ApiDeviceAgree.DataBean.PrivacyAgreeBean sshAgree = data.getPrivacy_agree();
                        if(sshAgree == null) {
                            return;
                        }

                        // The parsed bean is serialized again and stored, not the raw response, so
                        // getPrivacyAgreeBean reads back the same type.
                        String jsonResult = RetrofitManager.getGson().toJson(sshAgree);
                        PreferenceHelper.getInstance().putString("srp_agree_checked_content",jsonResult);
                    }

                    @Override
                    public void otherCodeOrErroe(Call<ApiDeviceAgree> call, int code, String message) {
                        super.otherCodeOrErroe(call, code, message);
                    }
                });
    }


    /**
     * 上报已同意协议
     *
     */
    public void passAgree() {
        RetrofitManager.getInstance().createApi().addAgreeDevice(UserSession.getWeiboAccessToken()).
                enqueue(new ResultCallback<Common>() {

                    @Override
                    public void success(Call<Common> call, Common message) {

                        // The state moves to 2 only on success; a failed report leaves it at 1,
                        // and the next checkAgreeContent reports again.
                        PreferenceHelper.getInstance().putInt("srp_agree_checked", 2);
                    }


                    @Override
                    public void otherCodeOrErroe(Call<Common> call, int code, String message) {
                        super.otherCodeOrErroe(call, code, message);
                    }
                });
    }


    /**
     * 获取功能开关
     */
    public void getEntranceControl() {
        RetrofitManager.getInstance().createApi().getEntranceControl(UserSession.getWeiboAccessToken()).
                enqueue(new ResultCallback<ApiEntranceControl>() {

                    @Override
                    public void success(Call<ApiEntranceControl> call, ApiEntranceControl message) {

                        List<ApiEntranceControl.DataBean> dataBeans = message.getData();
                        // Modules not in params are skipped. With avatar and privacy both on, the
                        // flag is 1 + 2 = 3; with none on, it is 0, which turns off both checks.
                        int flag = 0;
                        if(dataBeans != null && dataBeans.size() > 0) {
                            for(ApiEntranceControl.DataBean dataBean: dataBeans) {
                                if(!params.containsKey(dataBean.getModule())) {
                                    continue;
                                }
                                if(dataBean.getStatusX() == 1){
                                    flag += params.get(dataBean.getModule());
                                }
                            }
                        }
                        PreferenceHelper.getInstance().putInt("entrance_control",flag);
                    }

                });
    }

    public static boolean isCanChangeCover() {
         int flag = PreferenceHelper.getInstance()
                .getInt("entrance_control",ConfigModel.FLAG_DEFAULE);
         // The bit test passes for flag 1 or 3 and fails for flag 0 or 2.
         boolean showFlag = (flag & ConfigModel.FLAG_AVATAR_VALUE) == ConfigModel.FLAG_AVATAR_VALUE;
         return showFlag;
    }

    public static boolean isCanPrivacyAgree() {
        int flag = PreferenceHelper.getInstance()
                .getInt("entrance_control",ConfigModel.FLAG_DEFAULE);
        boolean privacyAgree = (flag & ConfigModel.FLAG_PRIVACYAGREE_VALUE) == ConfigModel.FLAG_PRIVACYAGREE_VALUE;
        return privacyAgree;
    }


}
