/*
 * Shows a task-reward dialog with four states (0 unclaimed, 1 claiming, 2 claimed, 3 failed);
 * setType stores the state and changeUI toggles view visibility to match. The constructor binds
 * every view through init, so the text setters and setType work as soon as the dialog exists.
 * Tapping the claim button checks login and, with a task id, moves to LOADING and sends the claim
 * request. A successful response fills in the voucher amount and bottom text, marks the task
 * complete in TaskTrackList and moves to SUCCESS. An unknown response code moves to FAIL, and a
 * network failure returns to GET with a toast.
 */
package com.sina.book.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.api.CallBack;
import com.sina.book.base.BaseApp;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.task.TaskReciverBean;
import com.sina.book.ui.activity.bookstore.TaskActivity;
import com.sina.book.ui.activity.user.login.NewLoginActivity;
import com.sina.book.useraction.taskstatistic.TaskTrackList;
import com.sina.book.widget.toast.GlobalToast;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述：用户任务dialog
 */
public class TaskDialog extends Dialog implements View.OnClickListener {

    RelativeLayout layoutTaskSuccess;
    LinearLayout layoutTaskLoading;
    LinearLayout layoutTaskFail;
    TextView tvTaskFail;
    TextView tvTaskBottom;
    TextView tvTaskSuccess;
    Button btTaskGet;
    Button btTaskMore;
    Button btTaskMytesk;

    ImageView btTaskLoading;
    TextView dialogTaskTitle;
    TextView dialogTaskContent;
    RelativeLayout background;


    private int type = 0;//0未领取 1领取中 2领取成功 3领取失败


    private View rootView;

    private Context context;
    private String taskid;

    public TaskDialog(Context context, String taskid) {
        // The dialogToTask style supplies the window look; the layout itself comes from init.
        super(context, R.style.dialogToTask);
        this.context = context;
        this.taskid = taskid;
        // Every view field is bound here, before any caller can reach setTitle, setType or the
        // other setters.
        init();

    }

    /**
     * 初始化dialog
     */
    private void init() {
        // A touch outside the dialog cancels it, just as a tap on the background layout does.
        setCanceledOnTouchOutside(true);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = LayoutInflater.from(context).inflate(R.layout.dailog_task, null);
        setContentView(rootView);
        dialogTaskTitle = (TextView) rootView.findViewById(R.id.dialog_task_title);
        dialogTaskContent = (TextView) rootView.findViewById(R.id.dialog_task_content);
        btTaskGet = (Button) rootView.findViewById(R.id.bt_task_get);
        btTaskLoading = (ImageView) rootView.findViewById(R.id.bt_task_loading);
        layoutTaskLoading = (LinearLayout) rootView.findViewById(R.id.layout_task_loading);
        btTaskMytesk = (Button) rootView.findViewById(R.id.bt_task_mytesk);
        layoutTaskFail = (LinearLayout) rootView.findViewById(R.id.layout_task_fail);
        tvTaskSuccess = (TextView) rootView.findViewById(R.id.tv_task_success);
        btTaskMore = (Button) rootView.findViewById(R.id.bt_task_more);
        layoutTaskSuccess = (RelativeLayout) rootView.findViewById(R.id.layout_task_success);
        tvTaskBottom = (TextView) rootView.findViewById(R.id.tv_task_bottom);
        tvTaskFail = (TextView) rootView.findViewById(R.id.tv_task_fail);
        background = (RelativeLayout) rootView.findViewById(R.id.layout_task_background);

        // The loading image gets a listener too, but onClick treats its id as a no-op.
        btTaskGet.setOnClickListener(this);
        btTaskMytesk.setOnClickListener(this);
        btTaskMore.setOnClickListener(this);
        background.setOnClickListener(this);
        btTaskLoading.setOnClickListener(this);
    }

    //设置任务名
    public void setTitle(String title) {
        dialogTaskTitle.setText(title);
    }

    //设置提示
    public void setContent(String context) {
        dialogTaskContent.setText(context);
    }

    //设置底部label
    public void setBottom(String bottom) {
        tvTaskBottom.setText(bottom);
    }

    //设置领取到的代金券
    public void setMoney(String money) {
        tvTaskSuccess.setText(money);
    }


    /**
     * 描述：设置dialog类型
     *
     * @param type 0未领取 1领取中 2领取成功 3领取失败
     */
    public void setType(int type) {
        this.type = type;
        // A type outside 0–3 matches no case, so the views keep their current visibility.
        changeUI();
    }

    /**
     * 描述：任务类型  0未领取 1领取中 2领取成功 3领取失败
     */
    public static final int GET     = 0;
    public static final int LOADING = 1;
    public static final int SUCCESS = 2;
    public static final int FAIL    = 3;

    /**
     * Kept between calls so SUCCESS and FAIL can cancel the rotation that LOADING started; it
     * stays null until the first LOADING.
     */
    private Animation anim;

    /**
     * Each case sets only the views it names, and every other view keeps its earlier state. For
     * example, btTaskGet stays GONE in SUCCESS because LOADING already hid it.
     */
    private void changeUI() {
        String content;
        switch (type) {
            case GET:
                btTaskGet.setVisibility(View.VISIBLE);
                dialogTaskContent.setVisibility(View.VISIBLE);
                tvTaskBottom.setVisibility(View.VISIBLE);
                layoutTaskLoading.setVisibility(View.GONE);
                break;
            case LOADING:
                layoutTaskLoading.setVisibility(View.VISIBLE);
                dialogTaskContent.setVisibility(View.VISIBLE);
                tvTaskBottom.setVisibility(View.VISIBLE);
                btTaskGet.setVisibility(View.GONE);
                // A fresh rotation is loaded on every entry to LOADING and replaces the previous
                // one in anim.
                anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);

                btTaskLoading.startAnimation(anim);
                break;
            case SUCCESS:
                layoutTaskSuccess.setVisibility(View.VISIBLE);
                dialogTaskContent.setVisibility(View.GONE);
                tvTaskBottom.setVisibility(View.VISIBLE);
                layoutTaskLoading.setVisibility(View.GONE);
                // The cancel only happens if a rotation was created and has begun.
                if (anim != null && anim.hasStarted()) {
                    anim.cancel();
                }
                break;
            case FAIL:
                layoutTaskFail.setVisibility(View.VISIBLE);
                dialogTaskContent.setVisibility(View.VISIBLE);
                tvTaskBottom.setVisibility(View.GONE);
                layoutTaskLoading.setVisibility(View.GONE);
                // Html.fromHtml turns the font tag into coloured text and the br tag into a line
                // break.
                content = "别着急，您的奖励可在<font color='#5ab4dc'>任务</font>页面中<br>随时领取哦！";
                tvTaskFail.setText(Html.fromHtml(content));
                if (anim != null && anim.hasStarted()) {
                    anim.cancel();
                }
                break;
        }

    }


    @Override
    public void onClick(final View v) {
        // Each click is dispatched by view id; ids not listed fall through to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.layout_task_background:
                cancel();
                break;
            case R.id.bt_task_loading:
                break;
            case R.id.bt_task_get:
                if (BaseApp.checkLogin(false)) {
                    // The spinner is shown before the request, and the get button is GONE while it
                    // runs.
                    // With a null taskid no request is made.
                    if (taskid != null) {
                        setType(TaskDialog.LOADING);
                        ModelFactory.getTaskReciverModel().getTaskReciverResult(taskid, new CallBack<TaskReciverBean>() {
                            @Override
                            public void success(Call<TaskReciverBean> call, Response<TaskReciverBean> response) {
                                // Concatenating with "" turns the voucher price into text,
                                // whatever its type.
                                tvTaskSuccess.setText(response.body().getData().getVouchers_price() + "");
                                tvTaskBottom.setText("已完成" + response.body().getData().getTask_name() + "任务");
                                // The task is marked complete in the tracking list before the
                                // dialog switches to the success layout.
                                TaskTrackList.complete(taskid);
                                setType(TaskDialog.SUCCESS);
                            }

                            @Override
                            public void unKnowCode(Call<TaskReciverBean> call, Response<TaskReciverBean> response) {
                                setType(TaskDialog.FAIL);

                            }

                            @Override
                            public void onFailure(Call<TaskReciverBean> call, Throwable t) {
                                // Going back to GET shows the claim button again, so the user can
                                // retry after the network returns.
                                setType(TaskDialog.GET);
                                GlobalToast.show((Activity) context, "网络异常，请连接网络后重试");
                            }
                        });
                    }
                } else {
                    GlobalToast.show((Activity) context, "请登录后领取");
                    // A user who is not logged in sees a toast and is sent to the login screen; no
                    // request is made.
                    NewLoginActivity.start(context);
                }
                break;

            // Both the my-task and the more-task buttons open TaskActivity and then close this
            // dialog.
            case R.id.bt_task_mytesk:
                TaskActivity.start(context);
                cancel();
                break;
            case R.id.bt_task_more:
                TaskActivity.start(context);
                cancel();
                break;
            default:
                break;
        }
    }

    public String getTaskid() {
        return taskid;
    }

    /**
     * The new id is used by the next claim click, because onClick reads the field at click time.
     */
    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }
}
