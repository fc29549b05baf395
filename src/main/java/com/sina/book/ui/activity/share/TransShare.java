/*
 * Runs a share that other screens start. startShare or startShareWithCommitFlag put the share
 * direction, the task-report flag and the content into the intent, and initViews reads them back
 * and passes them to ShareUtils.share with this activity. Directions 0 and 1 close the activity at
 * once. Any other direction keeps it open until a result arrives through onActivityResult, or a
 * Weibo response arrives through onNewIntent and onResponse. A successful Weibo share adds the
 * share task events only when the commit flag is set, and each callback path ends in finish().
 */
package com.sina.book.ui.activity.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.entity.share.ShareContent;
import com.sina.book.engine.entity.taskbean.TaskDailyShare;
import com.sina.book.engine.entity.taskbean.TaskGrowShare;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.utils.ShareUtils;
import com.sina.book.utils.user.ShareSdkManager;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.utils.LogReporter;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

/**
 * Each Weibo response arrives in onResponse(...) below, and the activity finishes after every response.
 */
public class TransShare extends BaseActivity implements IWeiboHandler.Response {

    @BindView(R.id.layout_trand)
    RelativeLayout layoutTrand;

    private ShareContent shareContent;
    /**
     * Read from the "dir" extra. The values 0 and 1 make initViews finish right after starting the
     * share; any other value keeps the activity open for a callback.
     */
    private int shareDirection;
    // 分享成功后是否上报任务完成
    private boolean commitTask = true;

    /**
     * Same as startShareWithCommitFlag with commitTask set to true, so a successful Weibo share
     * reports the share tasks.
     */
    public static void startShare(Context cxt, int shareDirection, ShareContent shareContent) {
        startShareWithCommitFlag(cxt, shareDirection, true, shareContent);
    }

    /**
     * The extra keys "dir", "isCommitTask" and "content" must match the keys initViews reads, or
     * the share starts with default values.
     */
    public static void startShareWithCommitFlag(Context cxt, int shareDirection, boolean commitTask, ShareContent shareContent) {
        Intent intent = new Intent(cxt, TransShare.class);
        Bundle bundle = new Bundle();
        bundle.putInt("dir", shareDirection);
        bundle.putBoolean("isCommitTask", commitTask);
        bundle.putSerializable("content", shareContent);
        intent.putExtras(bundle);
        cxt.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trans_share;
    }

    @Override
    public void initViews() {
        // Without extras there is nothing to share, so the user sees a toast, the case is reported
        // and the activity closes.
        if (getIntent() != null && getIntent().getExtras() != null) {
            shareDirection = getIntent().getExtras().getInt("dir");
            shareContent = (ShareContent) getIntent().getExtras().getSerializable("content");
            commitTask = getIntent().getExtras().getBoolean("isCommitTask");
            // Passes this activity to ShareUtils, so results for this share come back to this
            // activity.
            ShareUtils.share(shareDirection, TransShare.this, shareContent);
        } else {
            ToastUtil.show((Activity) context, "分享失败，请重试。");
            LogReporter.getInstance().report("分享页面intent为空");
            finish();
        }
        if (shareDirection == 0 || shareDirection == 1) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to ShareUtils and then closes for any request or result code.
        ShareUtils.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This activity is passed as the IWeiboHandler.Response listener, so the response comes back
        // through onResponse(...).
        ShareSdkManager.getInstance().getWeiboShareApi().handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        if (baseResponse != null) {
            // Error code 0 is success, 1 is cancel and 2 is failure. Any other code shows no toast
            // but still reaches finish().
            switch (baseResponse.errCode) {
                case 0:
                    //分享成功
                    if (commitTask) {
                        /** 上报完成任务 */
                        TaskHelp.addTaskEvent(new TaskDailyShare());
                        // The two task events are added together, and only when the starter left
                        // commitTask true.
                        TaskHelp.addTaskEvent(new TaskGrowShare());
                    }
                    ToastUtil.show(this, "微博分享成功");
                    break;
                case 1:
                    //取消分享
                    ToastUtil.show(this, "微博分享取消");
                    break;
                case 2:
                    //分享失败
                    ToastUtil.show(this, "微博分享失败");
                    break;
            }
        }
        finish();
    }
}
