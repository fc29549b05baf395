/*
 * Offers a task reward. Tapping the receive button asks the task model to claim the reward for
 * taskId while the hosting BaseActivity shows a loading dialog. A reply with data marks the task
 * complete in TaskTrackList and opens a TaskRewardDialog with the returned voucher and point
 * amounts; other replies show a toast. The dialog cancels itself after any reply but stays open
 * after a network failure.
 */
package com.sina.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.task.TaskReciverBean;
import com.sina.book.useraction.taskstatistic.TaskTrackList;
import com.sina.book.widget.toast.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 赠送代金券Dailog
 *
 */
public class TaskReceiveDialog extends Dialog    {

    private String taskId;
    private TextView contentText;
    private Context context;
    /**
     * The context must be a BaseActivity, because the receive handler casts it to show and hide
     * the loading dialog.
     */
    public TaskReceiveDialog(Context context , String taskId) {
        super(context, R.style.dialogToTask);
        this.context = context;
        this.taskId = taskId;
        initViews();
    }

    private void initViews() {
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dailog_task, null);
        setContentView(dialogView);
        ImageView close = (ImageView) dialogView.findViewById(R.id.iv_cancel);
        contentText = (TextView) dialogView.findViewById(R.id.tv_task_content );
        TextView receive = (TextView) dialogView.findViewById(R.id.tv_task_get );

        close.setOnClickListener(v -> cancel());

        receive.setOnClickListener(v -> {
            ((BaseActivity) context).showLoadingDialog("请稍后...");
            ModelFactory.getTaskModel().getTaskReciverResult(taskId, new CommonCallback<TaskReciverBean>() {
                @Override
                public void success(Call<TaskReciverBean> call, Response<TaskReciverBean> response) {
                    try {
                        // If the body is null, this line throws, and the catch below shows the
                        // same failure toast and cancels.
                        if (response.body().getData() != null) {
                            TaskTrackList.complete(taskId);
                            // The reward dialog is skipped when the activity is finishing, but the
                            // task is still marked complete.
                            if (context != null && !((BaseActivity)context).isFinishing()) {
                                TaskRewardDialog taskRewardDialog = new TaskRewardDialog(context, response.body().getData().getVouchers_price(), response.body().getData().getTask_integral());
                                taskRewardDialog.show();
                            }
                        } else {
                            ToastUtil.show("领取失败了，别着急，您的奖励可在“任务”页面 中随时领取哦！");
                        }
                        TaskReceiveDialog.this.cancel();
                    } catch (Exception e) {
                        ToastUtil.show("领取失败了，别着急，您的奖励可在“任务”页面 中随时领取哦！");
                        TaskReceiveDialog.this.cancel();
                    }
                }
                @Override
                public void onFailure(Call<TaskReciverBean> call, Throwable t) {
                    // onFailure calls mustRun itself so that the loading dialog is hidden; this
                    // dialog stays open so the user can tap again.
                    mustRun(call);
                    ToastUtil.show("网络异常，请连接网络后重试");
                }

                @Override
                public void mustRun(Call<TaskReciverBean> call) {
                    // Keeps the base CommonCallback behavior and then hides the loading dialog.
                    super.mustRun(call);
                    ((BaseActivity) context).dismissLoading();
                }
            });
        });
    }

    /**
     * 设置显示的内容
     */
    public void setContent(String content) {
        // contentText is looked up in the constructor, so this can be called before or after show.
        contentText.setText(content);
    }
}
