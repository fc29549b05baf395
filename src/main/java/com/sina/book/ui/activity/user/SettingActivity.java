/*
 * Settings screen for account, push, feedback, updates, cache and logout. Login type "2" decides
 * whether the logout button shows and whether profile and binding open their screens or send the
 * user to login. refreshLabels recomputes the right-hand labels: the update badge from
 * AppUpdater.updateInfo, the feedback icon through an asynchronous unread count posted to handler,
 * and the cache size from the files it collects in cacheFiles. The clear-cache dialog then deletes
 * those files. refreshLabels runs from initData and again on each restart.
 */
package com.sina.book.ui.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.sina.book.R;
import com.sina.book.base.BaseActivity;
import com.sina.book.base.BaseApp;
import com.sina.book.engine.ModelFactory;
import com.sina.book.ui.activity.user.login.NewLoginActivity;
import com.sina.book.ui.activity.user.profile.ProfileBindActivity;
import com.sina.book.ui.activity.user.profile.UserinfoChangeActivity;
import com.sina.book.ui.view.CommonLabel;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.ChapterFileManager;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.PushHelper;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.util.StorageUtil;
import com.sina.book.widget.dialog.BaseDialog;
import com.sina.book.widget.dialog.DialogManager;
import com.sina.book.widget.dialog.DialogActionListener;
import com.sina.book.widget.dialog.DialogClickListener;
import com.sina.book.widget.dialog.LoadingDialog;
import com.sina.book.widget.feedback.FeedbackHelper;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.update.AppUpdater;
import com.sina.book.widget.update.UpdateChecker;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private Context context = this;

    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;

    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;

    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;

    @BindView(R.id.button_logout)
    Button buttonLogout;

    @BindView(R.id.label_change_info)
    CommonLabel mLabelChangeInfo;

    @BindView(R.id.label_bind)
    CommonLabel mLabelBind;

    @BindView(R.id.label_push)
    CommonLabel labelPush;

    @BindView(R.id.label_tickling)
    CommonLabel labelTickling;

    @BindView(R.id.label_update)
    CommonLabel labelUpdate;

    @BindView(R.id.label_clean)
    CommonLabel labelClean;

    @BindView(R.id.label_about)
    CommonLabel labelAbout;

    /**
     * Unread feedback count from the last fetch; handler reads it when choosing the feedback icon.
     */
    private int tickleCount = 0;
    /**
     * Files counted in the cache size shown. Each refreshLabels rebuilds the list, the clear-cache
     * dialog deletes these files, and that dialog only opens while the list is non-empty.
     */
    private List<File> cacheFiles = new ArrayList<>();

    public static void start(Context context){
        Intent intent=new Intent(context,SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        titlebarTvCenter.setText("设置");
        titlebarIvRight.setVisibility(View.INVISIBLE);

        // Logout is offered only for login type "2"; onLoginChanged repeats this check when the
        // login state changes.
        if ("2".equals(BaseApp.getLoginType())) {
            buttonLogout.setVisibility(View.VISIBLE);
        } else {
            buttonLogout.setVisibility(View.GONE);
        }
        labelTickling.setRightIcon(R.drawable.icon_arrow_right);

        // The switch starts from key_push_switch, which is true when unset. Toggling turns push on
        // or off and logs the new status as "1" or "0".
        labelPush.setSwitchChecked(PreferenceHelper.getInstance().getBoolean("key_push_switch", true).booleanValue()).setSwitchChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                PushHelper.enablePush(context);
            } else {
                PushHelper.disablePush(context);
            }
            ActionLogger.getInstance().log("push", "我的-推送",
                    new String[]{"status"},
                    new String[]{isChecked ? "1" : "0"});
        });
    }

    @Override
    public void initData() {
        super.initData();
        refreshLabels();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread where it was created. what 0 updates the feedback icon and
            // what 1 shows the update badge.
            switch (msg.what) {
                case 0:
                    if (labelTickling != null) {//反馈总数
                        // The forward icon appears only when there is unread feedback and the user
                        // is logged in; otherwise the plain arrow shows.
                        if (tickleCount > 0 && BaseApp.checkLogin(false)) {
                            labelTickling.setRightIcon(R.drawable.icon_forward);
                        } else {
                            labelTickling.setRightIcon(R.drawable.icon_arrow_right);
                        }
                    }
                    break;
                case 1:
                    if (labelUpdate != null) {//更新角标
                        labelUpdate.setRightVisible(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void refreshLabels() {
        // No update info, or info saying there is no update, hides the badge.
        if (AppUpdater.updateInfo == null ||!AppUpdater.updateInfo.isUpdate()) {//更新
            labelUpdate.setRightVisible(false);
        } else {
            labelUpdate.setRightVisible(true);
        }

        //反馈
        FeedbackHelper.fetchUnreadCount(new IUnreadCountCallback() {
            @Override
            public void onSuccess(int count) {
                // Stored first, then handed to handler so that the icon changes on the main
                // thread. Errors leave the icon unchanged.
                tickleCount = count;
                if(handler!=null){
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });

        // 缓存
        File cacheFile = new File(StorageUtil.getDirByType(StorageUtil.DIR_TYPE_BOOK));
        double maxCacheSize = 0.0;
        cacheFiles.clear();
        if (cacheFile.exists() && cacheFile.isDirectory()) {
            for (File file : cacheFile.listFiles()) {
                // Only files whose names end in "dat" are counted and later deleted; other entries
                // in the book directory are ignored.
                if (file.getName().endsWith("dat")) {
                    cacheFiles.add(file);
                    maxCacheSize += (double) file.length();
                }
            }
        }
        // Bytes are converted to megabytes and rounded half up to two places. For example, 1234567
        // bytes is about 1.1774 MB and shows as "1.18MB". doubleValue drops trailing zeros, so
        // 1572864 bytes shows "1.5MB", and no cache files give "0.0MB".
        double result = maxCacheSize / 1024.0 / 1024.0;
        BigDecimal b = new BigDecimal(result);
        double maxCache = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        labelClean.setRightText(maxCache + "MB");
    }


    @Override
    @OnClick({R.id.titlebar_iv_left, R.id.label_change_info, R.id.label_bind, R.id.label_clean, R.id.label_tickling, R.id.label_about, R.id.label_update, R.id.button_logout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_iv_left: //返回键
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.label_change_info:
                // Any login type other than "2" goes to the login screen instead of profile
                // editing.
                if (!"2".equals(BaseApp.getLoginType())) {
                    NewLoginActivity.start(context);
                    return;
                }
                UserinfoChangeActivity.start(context);
                break;
            case R.id.label_bind://绑定
                if ("2".equals(BaseApp.getLoginType())) {
                    // Request code 257 is matched in onActivityResult, which closes settings when
                    // binding returns RESULT_OK.
                    ProfileBindActivity.start(this, 257);
                } else {
                    NewLoginActivity.start(context);
                }
                break;
            case R.id.label_clean: //清理缓存
                // With nothing counted the tap does nothing. The count comes from the last
                // refreshLabels, not from a fresh scan.
                if (cacheFiles.size() > 0) {
                    new BaseDialog(context) {
                        @Override
                        public int getDialogLayoutId() {
                            return R.layout.dialog_choice_yes_no;
                        }

                        @Override
                        public void setViewClickListener() {
                            this.setCanceledOnTouchOutside(false);
                            View dialogView = getDialogView();
                            if (dialogView != null) {
                                TextView textInfo = (TextView) dialogView.findViewById(R.id.text_info);
                                textInfo.setText("您确定要清除缓存吗？");

                                TextView textCancel = (TextView) dialogView.findViewById(R.id.text_cancel);
                                textCancel.setText("取消");
                                textCancel.setOnClickListener(view -> {
                                    if(isShowing()){
                                        dismiss();
                                    }

                                });

                                TextView textConfirm = (TextView) dialogView.findViewById(R.id.text_confirm);
                                textConfirm.setText("确定");
                                // Confirm shows a loading dialog that outside taps do not close,
                                // then deletes the collected files. On the UI thread it recomputes
                                // the labels, so the size reflects what remains, and then closes
                                // both dialogs.
                                textConfirm.setOnClickListener(view -> {
                                    final LoadingDialog loading = new LoadingDialog(SettingActivity.this.context);
                                    loading.setCanceledOnTouchOutside(false);
                                    loading.show("数据移除中");
                                    ChapterFileManager.deleteFilesAndResetStatus(cacheFiles, () -> runOnUiThread(() -> {
                                        refreshLabels();
                                        loading.dismiss();

                                        if (isShowing()) {
                                            dismiss();
                                        }

                                        ToastUtil.show("清除成功");

                                    }));
                                });
                            }
                        }
                    }.show();
                }
                break;

            case R.id.label_tickling: //吐槽
                // This tap passes true to checkLogin, where the rest of this screen passes false.
                // Feedback opens and is logged only when the check returns true.
                if (BaseApp.checkLogin(true)) {
                    FeedbackHelper.openFeedback();
                    ActionLogger.getInstance().log("myFeed", "我的-反馈");
                }
                break;
            case R.id.label_about: //关于我们
                AboutActivity.start(context);
                break;
            case R.id.label_update: //更新
                UpdateChecker.checkUpdateWithDialog(SettingActivity.this, false);
                break;
            case R.id.button_logout://退出登录
                // Logout needs login type "2" and a network connection; if either is missing, the
                // network toast is shown.
                if ("2".equals(BaseApp.getLoginType()) && NetworkUtils.isConnected(null)) {
                    DialogManager.getLogoutDialog(context).setLeftListener(new DialogActionListener() {
                        @Override
                        public void onAction(Dialog dialog) {
                            showLoadingDialog("正在退出登录");
                            // The screen closes only when logout reports success; on failure only
                            // the loading dialog is dismissed.
                            ModelFactory.getLoginResultModel().logout((putStatus, errorMsg) -> {
                                dismissLoading();
                                if (putStatus) {
                                    finish();
                                }
                            });
                        }
                    }).setRightListener(new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    ToastUtil.show((Activity) context, "请检查网络状态");
                }
                break;

            default:
                break;
        }
    }



    @Override
    public void onLoginChanged() {
        super.onLoginChanged();
        if ("2".equals(BaseApp.getLoginType())) {
            buttonLogout.setVisibility(View.VISIBLE);
        } else {
            buttonLogout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        refreshLabels();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result of the binding screen started with code 257 from the bind label.
            case 257://绑定
                if (Activity.RESULT_OK == resultCode) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

}
