/*
 * Lists the posts of one comment circle, chosen by the quan_id and quan_type extras, with the
 * title extra shown in the bar. Paging uses a cursor. loadData sends lastPostId to the comment
 * model and replaces it with the cursor each response carries. An empty cursor makes the load a
 * refresh that replaces the adapter's rows. The end marker stops further load-more requests. Rows
 * go to BookCommentAdapter, whose setEmptyState callback shows or hides the empty view.
 */
package com.sina.book.ui.activity.user.comment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.ItemTypeProvider;
import com.sina.book.adapter.comment.BookCommentAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.comment.CommentBean;
import com.sina.book.engine.entity.net.comment.CommentCommunityBean;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 书社：一个评论圈的帖子
 */
public class CommunityCommentActivity extends BaseActivity {
    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.list)
    XRecyclerView mList;
    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;

    private String quanId;
    private String quanType;
    /**
     * 上一页最后一条帖子，"" 为第一页，"-1" 为没有更多
     */
    private String lastPostId = "";
    private BookCommentAdapter adapter;

    /**
     * All three values travel as string extras and are read back in initViews.
     */
    public static void start(Context context, String quanId, String quanType, String title) {
        Intent intent = new Intent(context, CommunityCommentActivity.class);
        intent.putExtra("quan_id", quanId);
        intent.putExtra("quan_type", quanType);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_comment;
    }

    @Override
    public void initViews() {
        quanId = getIntent().getStringExtra("quan_id");
        quanType = getIntent().getStringExtra("quan_type");
        mTitlebarTvCenter.setText(getIntent().getStringExtra("title"));
        mTitlebarIvRight.setVisibility(View.INVISIBLE);
        mList.setLayoutManager(new LinearLayoutManager(context));
        // Every post inflates the same item layout. The view type returned is the post's
        // custom_type, so the adapter can tell kinds apart while sharing one layout.
        adapter = new BookCommentAdapter(context, new ItemTypeProvider<CommentBean>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_comment_book;
            }

            @Override
            public int getItemType(int position, CommentBean commentBean) {
                return commentBean.getCustom_type();
            }
        }) {
            @Override
            public String getCurrentUid() {
                return "";
            }

            @Override
            public int getTopCount() {
                return 0;
            }

            @Override
            public int getNewCount() {
                return 0;
            }

            // Only isNoData is used; the clear-mode flag has no effect on this screen.
            @Override
            protected void setEmptyState(boolean isNoData, boolean isClearMode) {
                mEmptyLayout.setVisibility(isNoData ? View.VISIBLE : View.GONE);
            }
        };
        mList.setAdapter(adapter);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to the empty cursor is what makes loadData treat the request as a
                // refresh.
                lastPostId = "";
                loadData();
            }

            @Override
            public void onLoadMore() {
                // At the end marker no request is sent, and the footer is closed at once so it
                // does not keep spinning.
                if ("-1".equals(lastPostId)) {
                    mList.loadMoreComplete();
                } else {
                    loadData();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        loadData();
    }

    private void loadData() {
        // Captured before the request because success overwrites lastPostId. For example, a first
        // load with "" sets refresh to true, and mustRun still calls refreshComplete after
        // lastPostId has become the returned id.
        final boolean refresh = "".equals(lastPostId);
        ModelFactory.getNetCommentModel().getCommunityCommentList(quanId, quanType, lastPostId, null, new CommonCallback<CommentCommunityBean>() {
            @Override
            public void success(Call<CommentCommunityBean> call, Response<CommentCommunityBean> response) {
                CommentCommunityBean.DataBean data = response.body().getData();
                // 没有游标时视为最后一页
                lastPostId = data.getLast_post_id() == null ? "-1" : data.getLast_post_id();
                // A null list becomes an empty one so updateData always receives a list. refresh
                // decides whether rows are replaced or appended.
                adapter.updateData(refresh, false, data.getList() != null ? data.getList() : new ArrayList<>());
                // The no-more footer appears only when the response carried no cursor.
                mList.setNoMore("-1".equals(lastPostId));
            }

            @Override
            public void mustRun(Call<CommentCommunityBean> call) {
                super.mustRun(call);
                dismissLoading();
                // Only the spinner belonging to this request's kind is closed.
                if (refresh) {
                    mList.refreshComplete();
                } else {
                    mList.loadMoreComplete();
                }
            }
        });
    }

    @OnClick(R.id.titlebar_iv_left)
    public void onClick(View view) {
        ActionLogger.getInstance().logBack();
        finish();
    }
}
