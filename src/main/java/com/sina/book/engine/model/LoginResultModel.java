/*
 * Drives the login requests on the shared API: token login, a legacy code/openid/phone login,
 * logout and silent registration. Logout and silent registration both log in again with the device
 * identity "imei_" plus the device id, and differ in the request mode string. On success each
 * passes the returned uid, token, name, avatar and gender to LoginManager as an IMEI login, off
 * the calling thread. Silent registration is guarded by a static flag shared by all instances, so
 * a new request is sent only while that flag is clear.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CallBack;
import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.callback.LoginResultListener;
import com.sina.book.engine.entity.net.LoginResult;
import com.sina.book.utils.AccountUtil;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.user.DeviceIdManager;
import com.sina.book.utils.user.LoginManager;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.executor.BackgroundExecutor;

import retrofit2.Call;
import retrofit2.Response;

public class LoginResultModel {
    /**
     * Set before the silent-registration request is enqueued and cleared in its mustRun; while it
     * is set, SilentRegis returns without sending anything.
     */
    private static boolean isSilentRegis = false;

    public void getLoginResult(String access_token, String expires_in, String uid, String info_token, String event_id, CommonCallback<LoginResult> callback){
        // The sign is computed from the new access token, and the current session token is sent
        // alongside it.
        RetrofitManager.getInstance().createApi().loginByAccessToken(access_token, expires_in, uid, "token_userinfo", UserSession.getWeiboAccessToken(), info_token, event_id, AccountUtil.getSign( access_token, false )).enqueue(callback);
    }

    //旧登录接口：code、openid、手机号
    public void getLoginResult(String code, String openid, String phoneNumber, CallBack<LoginResult> callBack){
        // Uses getApiService rather than createApi, and takes a CallBack rather than a
        // CommonCallback.
        RetrofitManager.getInstance().getApiService().getLoginResult(code, openid, phoneNumber).enqueue(callBack);
    }

    //注销：以设备号重新登录
    public void logout(LoginResultListener loginListener){
        RetrofitManager.getInstance().createApi().loginByAccessToken(
                "imei_"+ DeviceIdManager.getDeviceId(),"","","token_logout",UserSession.getWeiboAccessToken(),"","",AccountUtil.getSign( "imei_"+ DeviceIdManager.getDeviceId() , false )
        ).enqueue(new CommonCallback<LoginResult>(){
            @Override
            public void success(Call<LoginResult> call, Response<LoginResult> response) {
                // The work runs on the background executor, so the listener below is called on
                // that executor's thread, not the thread that made the request.
                BackgroundExecutor.getInstance().execute(()->{
                    // Gender falls back to "M" when any step on the way to it throws, for example
                    // when userinfo is null.
                    String sex = "M";
                    try{
                        sex = response.body().getUserinfo().getGender();
                    }catch(Exception e){

                    }
                    LoginManager.onLoginSuccess(response.body().getUserinfo().getUid(), response.body().getToken(),
                            "imei_", response.body().getUserinfo().getScreen_name(), response.body().getUserinfo().getProfile_image_url(), sex, LoginManager.LoginType.IMEI);
                    if(loginListener!=null) loginListener.onLoginResult(true,"");
                });

            }

            @Override
            public void other(Call<LoginResult> call, Response<LoginResult> response) {
                // Runs the base non-success handling first, then reports false with an empty
                // message.
                super.other(call, response);
                if(loginListener!=null) loginListener.onLoginResult(false,"");
            }

            @Override
            public void onFailure(Call<LoginResult> call, Throwable t) {
                // A transport failure reports false without calling the base class.
                if(loginListener!=null) loginListener.onLoginResult(false,"");
            }
        });
    }

    // TODO: 如果请求一直没响应，isSilentRegis 不会被重置，后续的请求就都被拦截了
    public void SilentRegis() {
        if(!isSilentRegis) {
            isSilentRegis = true;
            RetrofitManager.getInstance().createApi().loginByAccessToken(
                    "imei_"+ DeviceIdManager.getDeviceId(),"","","token_base",UserSession.getWeiboAccessToken(),"","",AccountUtil.getSign( "imei_"+ DeviceIdManager.getDeviceId() , false )
            ).enqueue(new CommonCallback<LoginResult>() {
                @Override
                public void success(Call<LoginResult> call, Response<LoginResult> response) {
                    // Handled on a freshly started thread, not on the background executor that
                    // logout uses.
                    new Thread(()-> {
                        String sex = "M";
                        try{
                            sex = response.body().getUserinfo().getGender();
                        }catch(Exception e){

                        }

                        //记录之前的登录方式
                        if(response.body().getUserinfo().getLast_login_type() != null && !"imei".equals(response.body().getUserinfo().getLast_login_type())){
                            String type = "";
                            switch (response.body().getUserinfo().getLast_login_type()){//qq、wx、wb、tel、hw
                                case "qq":
                                    PreferenceHelper.getInstance().putString("mc_login_type", "qq");
                                    type = "QQ号";
                                    break;
                                case "wx":
                                    PreferenceHelper.getInstance().putString("mc_login_type", "wx");
                                    type = "微信号";
                                    break;
                                case "wb":
                                    PreferenceHelper.getInstance().putString("mc_login_type", "wb");
                                    type = "微博号";
                                    break;
                                case "tel":
                                    PreferenceHelper.getInstance().putString("mc_login_type", "tel");
                                    type = "手机号";
                                    break;
                                case "hw":
                                    PreferenceHelper.getInstance().putString("mc_login_type", "hw");
                                    type = "华为账号";
                                    break;
                                default :
                                    type = "";
                                    break;
                            }
                            // The display label is saved only when a known type was found and the
                            // stored value is not "has_show", so once that marker is set this code
                            // never overwrites it.
                            if( !("".equals(type)) && !("has_show".equals(PreferenceHelper.getInstance().getString("SilentRegis_type","")))  ){
                                PreferenceHelper.getInstance().putString("SilentRegis_type",type);
                            }
                        }
                        LoginManager.onLoginSuccess(response.body().getUserinfo().getUid(), response.body().getToken(),
                                "imei_", response.body().getUserinfo().getScreen_name(), response.body().getUserinfo().getProfile_image_url(), sex, LoginManager.LoginType.IMEI);
                    }).start();
                }

                @Override
                public void onFailure(Call<LoginResult> call, Throwable t) {
                    // Routing transport failures into mustRun clears the flag, so a later call can
                    // send the request again.
                    mustRun(call);
                }

                @Override
                public void mustRun(Call<LoginResult> call) {
                    super.mustRun(call);
                    // Clearing the static flag here is what lets the next SilentRegis call send a
                    // request.
                    isSilentRegis = false;
                }
            });
        }
    }

}
