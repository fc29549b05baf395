/*
 * Shows three tabbed lists of the user's comment activity (comment, reply and zan), all drawn by
 * one UserCommentAdapter. selectTab recolors the tabs, clears the cursor and calls loadData, which
 * picks the model call for the current tab. Each request increments requestId and gets a
 * ListCallback that remembers that number. Responses from an earlier tab or an overtaken refresh
 * are therefore ignored. show stores the next cursor, feeds the rows to the adapter and sets the
 * empty view and footer. The cursor, loading flag and requestId are shared by all three tabs.
 */
package com.sina.book.ui.activity.user.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.adapter.comment.UserCommentAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.db.table.userinfo.DBUserinfoService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.eventbusbean.EBCommentEvent;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.comment.CommentReplyMy;
import com.sina.book.engine.entity.net.comment.CommentZanMy;
import com.sina.book.engine.entity.net.comment.UserCommentBean;
import com.sina.book.engine.entity.net.comment.UserCommentList;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.dialog.LogoutDialog;
import com.sina.book.widget.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的评论：我发表的、回复我的、赞我的
 */
public class UserCommentManagerActivity extends BaseActivity {
    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.tv_tab_comment)
    TextView mTvTabComment;
    @BindView(R.id.tv_tab_reply)
    TextView mTvTabReply;
    @BindView(R.id.tv_tab_zan)
    TextView mTvTabZan;
    @BindView(R.id.list)
    XRecyclerView mList;
    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;

    /**
     * These ids are also the cases switched on in loadData.
     */
    private static final int TAB_COMMENT = 0;
    private static final int TAB_REPLY = 1;
    private static final int TAB_ZAN = 2;

    private int tab = TAB_COMMENT;
    /**
     * 当前列表下一页的游标，"" 为第一页，"-1" 为没有更多
     */
    private String cursor = "";
    /**
     * Set when a request is sent and cleared only by that same request's mustRun. A stale callback
     * leaves it alone because a newer request is still pending.
     */
    private boolean loading = false;
    /**
     * 最近一次请求的序号，旧的请求返回时据此忽略
     */
    private int requestId = 0;
    private UserCommentAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserCommentManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_comment_manager;
    }

    @Override
    public void initViews() {
        mTitlebarTvCenter.setText("我的评论");
        mTitlebarIvRight.setVisibility(View.INVISIBLE);
        mList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new UserCommentAdapter(context, R.layout.item_comment_user) {
            @Override
            protected void setEmptyState(boolean isNoData, boolean isClearMode) {
                mEmptyLayout.setVisibility(isNoData ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onDeleteClick(UserCommentBean commentBean) {
                // Cancel just closes the dialog; confirm hands the row to removeItem.
                new LogoutDialog(context).setContent("确定删除这条评论吗？")
                        .setLeftTextAndColor("取消", Color.parseColor("#999999"))
                        .setLeftListener(Dialog::cancel)
                        .setRightTextAndColor("删除", Color.parseColor("#4182FF"))
                        .setRightListener(dialog -> removeItem(commentBean))
                        .show();
            }

            @Override
            protected void onItemsLow() {
                // Goes through the guarded loadData, so calls made while a page is pending, or
                // after the end, send nothing.
                loadData();
            }

            @Override
            protected void onWarnClick() {
                ToastUtil.show("该评论已被屏蔽");
            }
        };
        mList.setAdapter(adapter);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor lets the refresh pass loadData's guard even if a load-more
                // is still pending.
                cursor = "";
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Reuses the stored cursor, so the next page follows the last one shown.
                loadData();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Relies on selectTab to show the loading dialog and fetch the first page.
        selectTab(TAB_COMMENT);
    }

    private void selectTab(int newTab) {
        tab = newTab;
        // The selected tab gets the highlight color and the other two the plain one.
        mTvTabComment.setTextColor(Color.parseColor(tab == TAB_COMMENT ? "#4182FF" : "#333333"));
        mTvTabReply.setTextColor(Color.parseColor(tab == TAB_REPLY ? "#4182FF" : "#333333"));
        mTvTabZan.setTextColor(Color.parseColor(tab == TAB_ZAN ? "#4182FF" : "#333333"));
        // 看过回复或赞之后，本地计数同步为服务器的数，我的页面的红点随之消失
        if (tab != TAB_COMMENT) {
            DBUserinfoService.updateCommentCountValue(UserSession.getWeiboUid(), tab == TAB_REPLY ? "type_reply" : "type_zan");
            EventBus.getDefault().post(new EBCommentEvent());
        }
        // Every tab tap starts again from the first page, including a tap on the tab already
        // shown.
        cursor = "";
        mEmptyLayout.setVisibility(View.GONE);
        showLoading();
        loadData();
    }

    private void loadData() {
        // Drops a load-more while another request is pending, or once the end marker is set. A
        // refresh (empty cursor) is never blocked. Example: with reply's page 2 loading, switching
        // to zan sets the cursor to "", the request is sent, and requestId moves on so the page-2
        // reply is discarded.
        if ((loading && !"".equals(cursor)) || "-1".equals(cursor)) {
            mList.loadMoreComplete();
            return;
        }
        loading = true;
        // Incremented before the callback is built so the callback's id field captures the new
        // value.
        requestId++;
        // Read before the response replaces the cursor.
        final boolean refresh = "".equals(cursor);
        switch (tab) {
            case TAB_COMMENT:
                ModelFactory.getNetCommentModel().getUserCommentList(cursor, new ListCallback<UserCommentList>(refresh) {
                    @Override
                    public void success(Call<UserCommentList> call, Response<UserCommentList> response) {
                        // Ignores responses from superseded requests.
                        if (id == requestId) {
                            // Each endpoint returns its cursor under a different name; all of them
                            // go into show.
                            show(refresh, response.body().getData().getList(), response.body().getData().getLast_my_id());
                        }
                    }
                });
                break;
            case TAB_REPLY:
                ModelFactory.getNetCommentModel().getCommentReplyMy(cursor, new ListCallback<CommentReplyMy>(refresh) {
                    @Override
                    public void success(Call<CommentReplyMy> call, Response<CommentReplyMy> response) {
                        if (id == requestId) {
                            show(refresh, response.body().getData().getList(), response.body().getData().getLast_reply_id());
                        }
                    }
                });
                break;
            case TAB_ZAN:
                ModelFactory.getNetCommentModel().getCommentZanMy(cursor, new ListCallback<CommentZanMy>(refresh) {
                    @Override
                    public void success(Call<CommentZanMy> call, Response<CommentZanMy> response) {
                        if (id == requestId) {
                            show(refresh, response.body().getData().getList(), response.body().getData().getLast_time());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Stores the next cursor, passes the rows to the adapter as a replacement when refresh is set
     * and as an addition otherwise, then updates the empty view and the footer.
     */
    private void show(boolean refresh, List<UserCommentBean> list, String nextCursor) {
        // 没有游标时视为最后一页
        cursor = nextCursor == null ? "-1" : nextCursor;
        adapter.updateData(refresh, true, list != null ? list : new ArrayList<>());
        // Checked only after a first-page load; appended pages leave the empty view as the
        // adapter's setEmptyState left it.
        if (refresh) {
            mEmptyLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
        mList.setNoMore("-1".equals(cursor));
    }

    /**
     * 三个列表共用的收尾：关闭加载框和刷新状态，失败时提示
     */
    private abstract class ListCallback<T extends Common> extends CommonCallback<T> {
        private boolean refresh;
        /**
         * Read from the outer requestId when the callback is created, which happens right after
         * loadData increments it.
         */
        final int id = requestId;

        ListCallback(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void mustRun(Call<T> call) {
            super.mustRun(call);
            // A superseded callback leaves the loading flag, the dialog and the spinners to the
            // newer request's callback.
            if (id != requestId) {
                return;
            }
            loading = false;
            dismissLoading();
            // The refresh value passed at construction decides which spinner to close.
            if (refresh) {
                mList.refreshComplete();
            } else {
                mList.loadMoreComplete();
            }
        }
    }

    @OnClick({R.id.titlebar_iv_left, R.id.tv_tab_comment, R.id.tv_tab_reply, R.id.tv_tab_zan})
    public void onClick(View view) {
        // One handler covers the back icon and the three tabs, telling them apart by view id.
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.tv_tab_comment:
                selectTab(TAB_COMMENT);
                break;
            case R.id.tv_tab_reply:
                selectTab(TAB_REPLY);
                break;
            case R.id.tv_tab_zan:
                selectTab(TAB_ZAN);
                break;
        }
    }
}
