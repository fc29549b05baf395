/*
 * Shows the tasks of one type in a RecyclerView, and switches to an empty-state layout when the
 * adapter asks for it. The type arrives through fragment arguments set by newInstance and is read
 * in initView. initView also builds the adapter, whose callbacks route back here: tips go to the
 * host TaskActivity's dialog, and the market task opens an app store page for this app. A
 * successful store launch posts a delayed message that later records a task event through
 * TaskHelp.
 */
package com.sina.book.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.adapter.task.TaskListAdapter;
import com.sina.book.base.BaseFragment;
import com.sina.book.engine.entity.task.TaskList;
import com.sina.book.engine.entity.taskbean.TaskGrowAppMarket;
import com.sina.book.ui.activity.bookstore.TaskActivity;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.utils.AppMarketHelper;
import com.sina.book.utils.display.LogUtil;

import java.util.List;

public class TaskFragment extends BaseFragment {
    private final int refreshMessageWhat = 1;

    @BindView(R.id.ry_task)
    RecyclerView ryTask;
    @BindView(R.id.layout_task_empty)
    FrameLayout layoutTaskEmpty;

    TaskListAdapter taskAdapter;
    private int taskType;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://点击之后并不是马上安装成功,因此延迟10秒去上传
                    LogUtil.log(LogUtil.getTag() + "TaskHelp.addTaskEvent");
                    TaskHelp.addTaskEvent(new TaskGrowAppMarket());
                    // Drops any other pending what-1 messages, so several store launches inside
                    // one delay window record a single event. For example, launches at 0 s and 3 s
                    // queue messages for 10 s and 13 s; the first records the event and removes
                    // the second.
                    removeMessages(1);
                    break;

            }
        }
    };

    /**
     * The type is stored under the key type, and initView reads it back through getArguments. A
     * fragment built without this factory therefore has no arguments to read.
     */
    public static TaskFragment newInstance(int taskType) {
        Bundle args = new Bundle();
        TaskFragment fragment = new TaskFragment();
        args.putInt("type", taskType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    public void initView(View view) {


        taskType = getArguments().getInt("type");
        ryTask.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter's abstract hooks are filled in here. showTip casts the host activity to
        // TaskActivity, so this fragment must be hosted by one.
        taskAdapter = new TaskListAdapter(getContext(), R.layout.item_task, taskType) {
            @Override
            public void showTip(String str, String rewardTips) {
                ((TaskActivity) TaskFragment.this.getActivity()).showDialog(str, rewardTips);
            }

            @Override
            public void onTaskFinished() {
            }

            @Override
            public void setEmptyState(boolean show) {
                TaskFragment.this.setEmptyState(show);
            }

            @Override
            public void openTaskPage() {
                // Builds a market URI from this app's own package name. The store opens only when
                // at least one activity can handle that URI; otherwise a short toast is shown.
                Uri uri = Uri.parse("market://details?id=" + TaskFragment.this.getContext().getPackageName());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                List packageInfos = AppMarketHelper.getInstance().queryActivities(marketIntent, TaskFragment.this.getContext().getPackageManager());

                if (null != packageInfos && packageInfos.size() > 0) {
                    AppMarketHelper.getInstance().startMarket((TaskActivity) TaskFragment.this.getActivity(), packageInfos, success -> {
                        if (success) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = 10;
                            // 10 * 1000 is 10,000 ms, and the message is posted only when
                            // startMarket reports success.
                            handler.sendMessageDelayed(msg, 10 * 1000);
                            LogUtil.log(LogUtil.getTag() + "  handler.sendMessageDelayed");
                        }
                    });
                } else {
                    ToastUtil.show("您的手机没有安装Android应用市场", Toast.LENGTH_SHORT);
                }
            }
        };

        ryTask.setAdapter(taskAdapter);
    }


    /**
     * Delegates to the adapter, which exists only after initView, so this must not be called
     * before the view is set up.
     */
    public void setTasks(List<TaskList.DataBean> dataBeans) {

        taskAdapter.setTasks(dataBeans);
    }


    /**
     * true shows the empty layout and hides the list. false switches back only when the list is
     * currently GONE, so if the list is already visible nothing changes.
     */
    public void setEmptyState(boolean request) {
        if (request) {
            layoutTaskEmpty.setVisibility(View.VISIBLE);
            ryTask.setVisibility(View.GONE);
        } else {
            if (ryTask.getVisibility() == View.GONE) {
                layoutTaskEmpty.setVisibility(View.GONE);
                ryTask.setVisibility(View.VISIBLE);
            }

        }
    }
}
