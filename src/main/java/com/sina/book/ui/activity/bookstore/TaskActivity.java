/*
 * Shows the user's task list as three TaskFragment pages in a ViewPager, with a TabLayout above
 * it, and swaps between that content and a retry panel depending on how the fetch ends. initViews
 * builds the pages and tabs. initData then asks the task model for a TaskList and hands the same
 * data to every fragment. showContent turns the task header and shadow on with the title bar
 * hidden, or the reverse with the retry panel shown. A refetch runs on restart, on a retry tap, on
 * a login change and on an EBTaskEvent whose message is 2.
 */
package com.sina.book.ui.activity.bookstore;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.eventbusbean.EBTaskEvent;
import com.sina.book.engine.entity.task.TaskList;
import com.sina.book.ui.fragment.TaskFragment;
import android.support.design.widget.TabLayout;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.ActivityStack;
import com.sina.book.utils.SignAndTaskUtil;
import com.sina.book.utils.bar.StatusBarUtils;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.dialog.TaskExplainPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class TaskActivity extends BaseActivity {

    /**
     * Asks ActivityStack to finish any open TaskActivity before starting a new one from the given
     * context.
     */
    public static void start(Context context) {
        ActivityStack.getInstance().finishActivity(TaskActivity.class);
        context.startActivity(new Intent(context, TaskActivity.class));
    }
    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.activity_task)
    RelativeLayout mActivityTask;
    @BindView(R.id.image_bookstore)
    ImageView mImageBookstore;
    @BindView(R.id.text_bookstore)
    TextView mTextBookstore;
    @BindView(R.id.button_bookstore)
    Button mButtonBookstore;
    @BindView(R.id.layout_bookstore)
    RelativeLayout mLayoutBookstore;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager_task)
    ViewPager viewpagerTask;
    @BindView(R.id.layout_task_head)
    RelativeLayout layoutTaskHead;
    @BindView(R.id.titlebar_layout_parent)
    LinearLayout titlebarLayoutParent;
    @BindView(R.id.layout_task_shadow)
    RelativeLayout layoutTaskShadow;
    /**
     * Holds the three pages in tab order, so the adapter and the fetch callbacks share the same
     * fragment instances.
     */
    private List<TaskFragment> taskFragments = new ArrayList<>();
    /**
     * Taken from the layout in initViews so that showContent(false) can restore the panel text
     * after a status-96 response has replaced it.
     */
    private CharSequence mDefaultBookstoreText;

    @Override
    public void applyStatusBar() {
        // Colour 0 is a fully transparent ARGB value, so the content can show through behind the
        // status bar.
        StatusBarUtils.setStatusBarColor2((Activity) context, 0);
        StatusBarUtils.setLightStatusIcons((Activity) context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    public void initViews() {

        SignAndTaskUtil.tasked();
        mTitlebarTvCenter.setText("我的任务");
        mDefaultBookstoreText = mTextBookstore.getText();
        mTitlebarIvRight.setVisibility(View.GONE);
        // setTranslationZ exists only from API 21 on, so older devices get no raised shadow under
        // the header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layoutTaskShadow.setTranslationZ(DensityUtil.dp2px(3.0F));
        }
        // The type arguments 1, 2 and 3 line up with positions 0, 1 and 2 of getPageTitle, so keep
        // both in the same order.
        taskFragments.add(TaskFragment.newInstance(1));
        taskFragments.add(TaskFragment.newInstance(2));
        taskFragments.add(TaskFragment.newInstance(3));
        StatusBarUtils.fitViewToStatusBar(this, titlebarLayoutParent);
        viewpagerTask.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return taskFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return taskFragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {

                // Position 0 and position 1 get their own titles, and any other position gets the
                // third.
                return (position == 0) ? "日常任务" : (position == 1) ? "成长任务" : "周期任务";
            }
        });
        // With three pages, a limit of 3 keeps every fragment alive while swiping, so none loses
        // its view and its tasks.
        viewpagerTask.setOffscreenPageLimit(3);
        // A TabLayout's first child is its internal strip of tab views, so dividers set here are
        // drawn between the tabs with 9dp of padding.
        LinearLayout linearLayout = (LinearLayout) tablayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(DensityUtil.dp2px(9f));
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.sp_exposure_select));
        // Builds one tab per adapter page from getPageTitle, so the adapter must already be set.
        tablayout.setupWithViewPager(viewpagerTask);
    }

    @Override
    public void initData() {
        super.initData();
        // Each callback dismisses the loading indicator, and mustRun dismisses it again.
        showLoading();
        ModelFactory.getTaskModel().getTaskList(new CommonCallback<TaskList>() {
            @Override
            public void success(Call<TaskList> call, Response<TaskList> response) {
                // The whole list goes to every fragment, not a slice per tab.
                showContent(true);
                dismissLoading();
                for (TaskFragment taskFragment : taskFragments) {
                    taskFragment.setTasks(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<TaskList> call, Throwable t) {
                showContent(false);
                dismissLoading();
            }

            @Override
            public void other(Call<TaskList> call, Response<TaskList> response) {
                super.other(call, response);
                dismissLoading();
                showContent(false);
                if (response.body().getStatus().getCode()!=96) {
                    ToastUtil.show((Activity) context,response.body().getStatus().getMsg());
                }else {
                    mTextBookstore.setText(response.body().getStatus().getMsg());
                    mImageBookstore.setVisibility(View.GONE);
                    mButtonBookstore.setVisibility(View.GONE);
                    for (TaskFragment taskFragment : taskFragments) {
                        taskFragment.setEmptyState(true);
                    }
                }
            }

            @Override
            public void mustRun(Call<TaskList> call) {
                super.mustRun(call);
                dismissLoading();
            }
        });


    }

    /**
     * Content mode hides the retry panel and the title bar. Error mode shows them, restores the
     * default panel text, image and button, and switches to dark status icons.
     */
    private void showContent(boolean loaded) {
        if (loaded) {
            mLayoutBookstore.setVisibility(View.GONE);
            titlebarLayoutParent.setVisibility(View.GONE);
            layoutTaskHead.setVisibility(View.VISIBLE);
            layoutTaskShadow.setVisibility(View.VISIBLE);
            StatusBarUtils.setLightStatusIcons((Activity) context);
        } else {
            mLayoutBookstore.setVisibility(View.VISIBLE);
            mTextBookstore.setText(mDefaultBookstoreText);
            mImageBookstore.setVisibility(View.VISIBLE);
            mButtonBookstore.setVisibility(View.VISIBLE);
            titlebarLayoutParent.setVisibility(View.VISIBLE);
            layoutTaskHead.setVisibility(View.GONE);
            layoutTaskShadow.setVisibility(View.GONE);
            StatusBarUtils.setDarkStatusIcons((Activity) context);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading indicator and flushes pending action logs before the activity is
        // torn down.
        dismissLoading();
        ActionLogger.getInstance().flush();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        // Refetches every time the screen comes back from being stopped, so the task states shown
        // are current.
        super.onRestart();
        initData();
    }

    @OnClick({R.id.titlebar_iv_left, R.id.button_bookstore,R.id.im_activity_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
            case R.id.im_activity_back:
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.button_bookstore:
                initData();
                break;
        }
    }

    public void showDialog(String title, String explaination) {
        // Anchors the explanation popup to the root layout and centres it with no offset.
        TaskExplainPopup taskExplainPopup = new TaskExplainPopup(this, mActivityTask, title, explaination);
        taskExplainPopup.show(mActivityTask, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onLoginChanged() {
        super.onLoginChanged();
        initData();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBTaskEvent eventObject) {
        super.onMessageEvent(eventObject);
        LogUtil.d(LogUtil.getTag());
        if (eventObject.getMsg() == 2) {
            initData();
        }
    }

    @Override
    public void onDialogKeyDown(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Closes the activity when the back key is released while a dialog has focus, not only
        // when the dialog is dismissed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finish();
        }
    }
}
