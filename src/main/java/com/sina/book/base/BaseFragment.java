/*
 * Registration happens in onCreate and unregistration in onDestroy, so the fragment keeps
 * receiving events while its view is destroyed and rebuilt; view bindings are released in
 * onDestroyView. Each timed span is recorded through ActionLogUtil, then the PageLogger is reset
 * for the next one. Subclasses react through empty hooks. lazyLoad runs on each visible hint,
 * onFragmentRestart only after a stop, and onFragmentResume on every resume. onAccountChanged and
 * refreshAccountInfo run for login or account events, delivered on the main thread.
 */
package com.sina.book.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.book.engine.entity.eventbusbean.EBAccountEvent;
import com.sina.book.engine.entity.eventbusbean.EBLoginStuteEvent;
import com.sina.book.useraction.newactionlog.ActionLogUtil;
import com.sina.book.useraction.newactionlog.page.PageLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for fragments: inflates getLayoutId(), binds the views, then runs initView and loadData.
 * Like BaseActivity it subscribes to EventBus and logs the page between onStart and onStop.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach; null before the fragment is attached.
     */
    protected Context mContext;

    /**
     * Set in onCreateView and cleared in onDestroyView, so a destroyed view hierarchy is not kept
     * by its bound fields.
     */
    public Unbinder unbinder;

    /**
     * Mirrors setUserVisibleHint, so lazyLoad can tell whether the page is on screen.
     */
    protected boolean userVisible = false;

    /**
     * Set in onStop so the next onStart can tell a return from the first start.
     */
    private boolean stopped = false;

    /**
     * Named from getClass, which gives the concrete subclass, so each page logs under its own
     * class name.
     */
    private PageLogger pageLogger = new PageLogger(getClass().getName());

    public PageLogger getPageLogger() {
        return pageLogger;
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    /**
     * 页面请求默认加载，如果其他需要指定加载请覆盖此函数
     */
    public void loadData() {
    }

    /**
     * Called each time the page becomes visible to the user.
     */
    public void lazyLoad() {
    }

    public void onRetry() {
    }

    public void onFragmentResume() {
    }

    /**
     * Called from onStart when the fragment comes back after onStop.
     */
    public void onFragmentRestart() {
    }

    /**
     * 登录状态改变
     */
    public void onAccountChanged() {
    }

    /**
     * 账户信息改变
     */
    public void refreshAccountInfo() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; the container adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        // initView runs after binding, so bound fields are ready; loadData then runs again each
        // time the view is recreated.
        loadData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // The framework can call this before onCreateView, so lazyLoad may run before views
            // are bound.
            lazyLoad();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        pageLogger.setStartTime(System.currentTimeMillis());
        if (stopped) {
            stopped = false;
            // The flag is cleared first, so one stop leads to at most one restart call.
            onFragmentRestart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        pageLogger.setEndTime(System.currentTimeMillis());
        ActionLogUtil.record(pageLogger.getLogInfo());
        // Recording comes before reset; in the other order the span just timed would be lost.
        pageLogger.reset();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips fragments whose view was never bound; nulling the binder keeps a later pass from
        // calling unbind again, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no event is delivered during the base class
        // teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBLoginStuteEvent stuteEvent) {
        onAccountChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBAccountEvent accountEvent) {
        refreshAccountInfo();
    }
}
