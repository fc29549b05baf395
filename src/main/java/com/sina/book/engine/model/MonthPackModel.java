/*
 * Requests monthly-package data (zone list, the user's packages, package detail and the purchase
 * prompt) and performs a purchase with its own UI. Every request sends the session token and the
 * constant "2" as its last argument. The list and detail calls set the caller's failure listener;
 * the prompt call does not. buyMonthPack shows a loading dialog, enqueues the purchase, shows a
 * dialog with the package end time on success, and posts an EBMonthPack event for the package once
 * that dialog closes.
 */
package com.sina.book.engine.model;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.base.BaseActivity;
import com.sina.book.callback.RequestFailureListener;
import com.sina.book.engine.entity.eventbusbean.EBMonthPack;
import com.sina.book.engine.entity.net.MonthPackBean;
import com.sina.book.engine.entity.net.MonthPackBuyBean;
import com.sina.book.engine.entity.net.MonthPackDialogBean;
import com.sina.book.engine.entity.net.MonthPackInfoBean;
import com.sina.book.engine.entity.net.MyMonthPackBean;
import com.sina.book.utils.display.DateUtils2;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.dialog.BaseDialog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class MonthPackModel {

    //获取包月专区列表
    public void getMonthPackList(String url, CommonCallback<MonthPackBean> callback, RequestFailureListener failureListener) {

        callback.setCallBackFailListener(failureListener);

        RetrofitManager.getInstance().createApi().getMonthPackList(UserSession.getWeiboAccessToken(),url,"2").enqueue(callback);

    }

    //获取我的包月列表
    public void getMyMonthPackList(String url, CommonCallback<MyMonthPackBean> callback, RequestFailureListener failureListener) {

        callback.setCallBackFailListener(failureListener);

        RetrofitManager.getInstance().createApi().getMyMonthPack(UserSession.getWeiboAccessToken(),url,"2").enqueue(callback);

    }

    //获取包月详情
    public void getMonthPackInfo(String url, String par, CommonCallback<MonthPackInfoBean> callback, RequestFailureListener failureListener) {

        callback.setCallBackFailListener(failureListener);

        // par goes between the URL and the constant, while the other calls take only a URL.
        RetrofitManager.getInstance().createApi().getMonthPackInfo(UserSession.getWeiboAccessToken(),url,par,"2").enqueue(callback);

    }

    //获取包月弹窗信息
    public void getMonthPackDialog(String url, CommonCallback<MonthPackDialogBean> callback) {

        RetrofitManager.getInstance().createApi().getMonthPackDialog(UserSession.getWeiboAccessToken(),url,"2").enqueue(callback);

    }

    //购买包月，成功后弹出到期时间
    public void buyMonthPack(BaseActivity activity, String packId) {
        // The loading dialog shown here is dismissed in mustRun below.
        activity.showLoadingDialog("正在购买");
        RetrofitManager.getInstance().createApi().buyMonthPack(UserSession.getWeiboAccessToken(),packId,"2").enqueue(new CommonCallback<MonthPackBuyBean>(){
            @Override
            public void success(Call<MonthPackBuyBean> call, Response<MonthPackBuyBean> response) {

                // Showing a dialog on a finishing activity can fail with a window token error. In
                // that case the success is dropped silently and no event is posted.
                if (!activity.isFinishing()) {

                    BaseDialog successDialog = new BaseDialog(activity){
                        @Override
                        public int getDialogLayoutId() {
                            return R.layout.dialog_month_pack_success;
                        }

                        @Override
                        public void setViewClickListener() {
                            // Touching outside also closes the dialog, which still fires the
                            // dismiss listener and its event.
                            setCanceledOnTouchOutside(true);
                            View dialogView = getDialogView();
                            if(dialogView != null) {
                                dialogView.findViewById(R.id.bt_month_success).setOnClickListener((view)->{
                                    // Guarded so that a second tap after dismissal does nothing.
                                    if(isShowing()) {
                                        dismiss();
                                    }
                                });
                                TextView time = (TextView) dialogView.findViewById(R.id.tv_month_success_time);
                                // endAt is in seconds; multiplying by 1000L turns it into
                                // milliseconds using long arithmetic, so 90 becomes 90000.
                                time.setText(DateUtils2.format(response.body().getData().getEndAt()*1000L, "yyyy年MM月dd日 HH:mm:ss"));
                            }
                        }
                    };
                    // The event is tied to dismissal, not to the purchase response, so listeners
                    // hear about the package only after the user closes the dialog.
                    successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            EventBus.getDefault().post(new EBMonthPack(packId));
                        }
                    });
                    successDialog.show();
                }
            }

            @Override
            public void mustRun(Call<MonthPackBuyBean> call) {
                super.mustRun(call);
                activity.dismissLoading();
            }
        });
    }
}
