/*
 * Shows one of three bookstore web pages in a fragment, chosen by the integer "type" that
 * newInstance puts in the arguments. initView binds the title bar and picks the title and URL for
 * that type. It loads the page and exposes an H5UserActionHelp to the page's scripts as "H5Help",
 * with this fragment as that helper's H5SendData callback. Page callbacks post their view work to
 * the activity's UI thread. Showing the fragment again reloads the page, and becoming visible
 * retries after a network error and records a daily open-bookstore task.
 */
package com.sina.book.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.book.R;
import com.sina.book.api.Constants;
import com.sina.book.base.BaseFragment;
import com.sina.book.interfaces.H5SendData;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.search.SearchNewActivity;
import com.sina.book.ui.view.MyWebView;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.engine.entity.taskbean.TaskDailyOpenBookstore;
import com.sina.book.utils.H5UserActionHelp;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.utils.net.NetworkUtils;

public class BookstoreFragment extends BaseFragment implements H5SendData {

    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.webview)
    MyWebView webview;
    private Context context;
    WebView webviewBookstore;
    
    /**
     * Holds 1, 2 or 3, read from the arguments in initView; any other value leaves the title unset
     * and loads no page, both in initView and in onHiddenChanged.
     */
    private int type;
    private final int TYPE_PICK = 1;//精选
    private final int TYPE_FREE = 2;//免费
    private final int TYPE_CATE = 3;//分类

    /**
     * Stores the type under the key "type" in the argument bundle, which the framework keeps
     * across fragment re-creation; pass TYPE_PICK, TYPE_FREE or TYPE_CATE (1 to 3).
     */
    public static BookstoreFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        BookstoreFragment fragment = new BookstoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookstore;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the error layout is visible and the network is connected again;
        // webview is checked for null because this hint can arrive before the views are bound.
        if (webview != null && webview.getErrorLayout() != null && webview.getErrorLayout().getVisibility() == View.VISIBLE && NetworkUtils.isConnected(getContext())) {
            webview.getWebView().reload();
        }
        // Reads back the value just given to super, so a task event is added each time the page
        // becomes visible to the user.
        if (getUserVisibleHint()) {
            // 挂载用户打开书城任务
            TaskHelp.addTaskEvent(new TaskDailyOpenBookstore());
        }

    }

    @Override
    public void initView(View view) {
        context = getContext();
        titlebarIvLeft.setVisibility(View.INVISIBLE);
        titlebarIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchNewActivity.start(context, null, null);
            }
        });

        // The WebView inside MyWebView; every page load and the script interface below go through
        // this inner view.
        webviewBookstore = webview.getWebView();

        // Needs the fragment to have been built by newInstance, so that the arguments bundle
        // exists.
        type = getArguments().getInt("type");

        switch (type) {
            case TYPE_PICK:
                titlebarTvCenter.setText("精选");
                // Appends the id of the last book read, as stored in preferences, to the index
                // URL; with no stored id the index URL is loaded as it is.
                webviewBookstore.loadUrl(Constants.BOOKSTORE_INDEX + PreferenceHelper.getInstance().getString("last_read_bookid", ""));
                break;
            case TYPE_FREE:
                titlebarTvCenter.setText("免费");
                webviewBookstore.loadUrl("http://book.sina.cn/dpool/newbook/client/free.php");
                break;
            case TYPE_CATE:
                titlebarTvCenter.setText("分类");
                webviewBookstore.loadUrl("http://book.sina.cn/dpool/newbook/client/cate.php");
                break;
        }

        // The helper receives this fragment as H5SendData, so calls from the page come back to
        // loadingFinish, sendProgress, ignoreScrool and startNewActivity below.
        H5UserActionHelp h5UserActionHelp = new H5UserActionHelp(context, titlebarTvCenter, this);

        // 向js注入一个对象，名字为H5Help,供H5调用本地方法【望谨慎使用】
        webviewBookstore.addJavascriptInterface(h5UserActionHelp, "H5Help");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again the page for the same type is reloaded, so the
        // pick page picks up a newer last-read book id; clearHistory then drops the earlier pages
        // from back navigation.
        if (!hidden) {
            switch (type) {
                case TYPE_PICK:
                    titlebarTvCenter.setText("精选");
                    webviewBookstore.loadUrl(Constants.BOOKSTORE_INDEX + PreferenceHelper.getInstance().getString("last_read_bookid", ""));
                    break;
                case TYPE_FREE:
                    titlebarTvCenter.setText("免费");
                    webviewBookstore.loadUrl("http://book.sina.cn/dpool/newbook/client/free.php");
                    break;
                case TYPE_CATE:
                    titlebarTvCenter.setText("分类");
                    webviewBookstore.loadUrl("http://book.sina.cn/dpool/newbook/client/cate.php");
                    break;
            }
            webviewBookstore.clearHistory();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getLayoutId; binding fills the @BindView fields
        // that initView uses.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) ButterKnife.bind(this, rootView);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void startNewActivity() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webview.release();
    }

    @Override
    public void stopTimer() {
        if (webview != null) {
            webview.stopTimer();
        }
    }

    // 和H5交互
    @Override
    public void loadingFinish() {
        // View methods have to run on the UI thread, so the call is posted there, and webview is
        // checked again inside because the Runnable runs later.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webview != null) {
                    webview.showPage();
                }
            }
        });
    }

    @Override
    public void sendProgress(final int progress) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webview != null && webview.getWebView() != null) {
                    // Passes the number to the page's __onProgress function; for example, progress
                    // 40 loads "javascript:__onProgress(40);".
                    webview.getWebView().loadUrl("javascript:__onProgress(" + progress + ");");
                }
            }
        });

    }

    @Override
    public void ignoreScrool(boolean ignore) {
        // ignore true turns off paging in the activity's container, so swipes stay in the page;
        // when the host is not a BookstoreActivity the cast throws and the error is only logged.
        try {
            ((BookstoreActivity) getActivity()).getContainer().setPagingEnabled(!ignore);
        } catch (Exception e) {
            LogUtil.e(LogUtil.getTag());
        }
    }

}
