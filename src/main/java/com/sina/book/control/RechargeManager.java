/*
 * Fetches a recharge page address from the server and opens it in RechargeCenterActivity, showing
 * a cancellable loading dialog while the request runs. reqRechargeURL first makes sure a gsid is
 * stored. It then appends account and device parameters plus an auth code to the URL and runs a
 * RequestTask with a RechargeParser. The task's finish listener dismisses the dialog and either
 * launches the activity or posts an error toast through mHandler. Cancelling the dialog aborts the
 * pending task through onCancel. One shared instance uses a static context for the dialog, the
 * toast and the launch, and each getInstance call replaces that context.
 */
package com.sina.book.control;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.book.base.BaseApp;
import com.sina.book.data.ConstantData;
import com.sina.book.parser.RechargeParser;
import com.sina.book.ui.RechargeCenterActivity;
import com.sina.book.widget.dialog.LoadingDialog;
import com.sina.book.useraction.actionstatistic.DeviceInfo;
import com.sina.book.util.ApplicationUrils;
import com.sina.book.util.HttpUtil;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.util.LoginUtil;
import com.sina.book.util.Util;

public class RechargeManager implements Handler.Callback, DialogInterface.OnCancelListener {

    private static final String TAG = "RechargeManager";
    /**
     * Lazily created inside getInstance with a check both outside and inside the class lock.
     */
    private static RechargeManager sInstance;
    private RechargeParser mParser;
    private RequestTask mReqTask;
    private final int MSG_ERROR_TOAST = 1;
    private static Context sContext;
    private LoadingDialog mProgressDialog;
    private Handler mHandler;

    private RechargeManager(){
        // Handler(Callback) binds to the looper of the thread that first calls getInstance, so
        // handleMessage runs on that thread.
        mHandler = new Handler(this);
    }

    public static RechargeManager getInstance(Context context) {
        // The context is replaced even when the instance already exists, so the dialog, toast and
        // launch use the latest caller's context.
        RechargeManager.sContext = context;
        if (sInstance == null) {
            synchronized (RechargeManager.class) {
                if (sInstance == null) {
                    sInstance = new RechargeManager();
                }
            }
        }
        return sInstance;
    }

    public void reqRechargeURL(ITaskFinishListener listener){
        showProgressDialog();
        String gsid = "";
        // 如果没有gsid，先请求gsid。
        if (LoginUtil.isValidAccessToken(sContext) == 0
                && Util.isNullOrEmpty(LoginUtil.getLoginInfo().getUserInfo()
                .getGsid())) {
            gsid = LoginUtil.syncRequestGsidHttpConnection();
            if (TextUtils.isEmpty(gsid)) {
                mHandler.sendEmptyMessage(MSG_ERROR_TOAST);
                return;
            } else {
                LoginUtil.getLoginInfo().getUserInfo().setGsid(gsid);
                LoginUtil.saveLoginGsid(gsid);
            }
        }

        // Read back from the login info, so both the already stored and the just-fetched gsid end
        // up here.
        gsid = LoginUtil.getLoginInfo().getUserInfo().getGsid();
        // url, carrier, apn_access, phone_imei, device_id, app_channel
        // , version, access_token
        String url = "http://reader.example/interface/c/recharge_customize.php";
        String carrier = DeviceInfo.getCarrier(BaseApp.appContext);
        String apn = HttpUtil.getNetworkType(BaseApp.appContext);
        String imei = ConstantData.getDeviceId();
        String deviceId = DeviceInfo.getUDID();
        String appChannel = String.valueOf(ConstantData.getChannelCode(BaseApp.appContext));
        String version = ApplicationUrils.getVersionName(BaseApp.appContext);
        // 调用URL设置，参数设置方法。
        url = HttpUtil.setURLParams(url, "gsid", gsid);
        url = HttpUtil.setURLParams(url, "carrier", carrier);
        url = HttpUtil.setURLParams(url, "apn_access", apn);
        url = HttpUtil.setURLParams(url, "phone_imei",
                imei);
        url = HttpUtil.setURLParams(url, "device_id",
                deviceId);
        url = HttpUtil.setURLParams(url, "app_channel",
                appChannel);
        url = HttpUtil.setURLParams(url, "version", version);
        // 在URL中加入token
        url = HttpUtil.setURLParams(url, "access_token",
                LoginUtil.getLoginInfo().getAccessToken());

        // The auth code is appended after every other parameter, and RequestTask.doInBackground
        // passes the URL through addAuthCode2Url again.
        url = HttpUtil.addAuthCode2Url(url);

        // A new parser and task are made per call. The listener reads the mParser field, so it
        // sees whichever parser the most recent call set.
        mParser = new RechargeParser();
        mReqTask = new RequestTask(mParser);
        LogUtil.d("RechargeTest", "url="+RequestTask.stripQuery(url));

        TaskParams params = new TaskParams();
        params.put(RequestTask.PARAM_URL, url);
        // As a GET, RequestTask also passes this URL through setURLParams with the carrier,
        // apn_access, phone_imei, device_id and app_channel keys.
        params.put(RequestTask.PARAM_HTTP_METHOD, RequestTask.HTTP_GET);
        mReqTask.setTaskFinishListener(new ITaskFinishListener() {
            @Override
            public void onTaskFinished(TaskResult taskResult) {
                dismissProgressDialog();
                // Success requires the parser code to equal the string "0". Any other code,
                // including null, posts the error toast.
                if (mParser==null||!"0".equals(mParser.getCode())){
                    mHandler.sendEmptyMessage(MSG_ERROR_TOAST);
                }else{
                    // The instanceof test already excludes null. A non-string result on success
                    // does nothing and shows no toast.
                    if (taskResult.retObj != null && taskResult.retObj instanceof String) {
                        String webUrl = (String) taskResult.retObj;
                        LogUtil.d("RechargeTest", "webUrl="+webUrl);
                        RechargeCenterActivity.launch(RechargeManager.sContext, webUrl);
                    }
                }
            }
        });
        mReqTask.execute(params);
    }

    private void showProgressDialog(){
        // Built lazily and reused until dismissed. The dismiss listener clears the field, so the
        // next call builds a dialog on the current sContext.
        if (mProgressDialog==null){
            mProgressDialog=new LoadingDialog(sContext);
            // Cancelable, so backing out of the dialog reaches onCancel and aborts the request.
            mProgressDialog.setCancelable(true);
            mProgressDialog.setOnCancelListener(this);
            mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mProgressDialog = null;
                }
            });
        }
        mProgressDialog.show();
    }

    private void dismissProgressDialog(){
        // Dismissing fires the dismiss listener set in showProgressDialog, which clears
        // mProgressDialog.
        if (mProgressDialog!=null)
            mProgressDialog.dismiss();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only MSG_ERROR_TOAST is handled. Returning false lets the Handler's own handleMessage
        // run afterwards.
        switch (msg.what){
            case MSG_ERROR_TOAST:
                Toast.makeText(sContext, "数据获取失败，请检查网络", Toast.LENGTH_SHORT).show();
                break;
        }
        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // abort cancels the task, and RequestTask.onPostExecute does not forward a cancelled
        // result to GenericTask. Clearing the field keeps a second cancel from aborting again.
        if (mReqTask!=null){
            mReqTask.abort();
            mReqTask=null;
        }
    }
}
