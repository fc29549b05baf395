/*
 * Shows one comment post with its book info and replies, loads more replies as the user scrolls,
 * and lets the user reply, open the book or act on a comment through popups. start and
 * startWithType pass book id, post id, reply id, source and type as extras. initViews reads them,
 * checks the ids and wires the list to a CommentDetailAdapter whose callbacks read this activity's
 * fields. loadReplies fetches one page keyed by the last reply id: an empty id means the first
 * page, which also brings book info, the total count and the header posts, while "-1" from the
 * server means no more pages. Both popups dim the window to half alpha while shown and restore it
 * when hidden.
 */
package com.sina.book.ui.activity.user.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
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
import com.sina.book.adapter.basercadapter.ItemTypeProvider;
import com.sina.book.adapter.comment.CommentDetailAdapter;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.comment.BookInfoBean;
import com.sina.book.engine.entity.net.comment.CommentPost;
import com.sina.book.engine.entity.net.comment.CommentReplyList;
import com.sina.book.engine.entity.net.comment.PostCommentBean;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.display.screen.WindowAlphaUtils;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.widget.dialog.NoticeReportDialog;
import com.sina.book.widget.popup.comment.CommentInputPopup;
import com.sina.book.widget.popup.comment.CommentMenuPopup;
import com.sina.book.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CommentDetailActivity extends BaseActivity {
    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.list)
    XRecyclerView mList;
    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;
    @BindView(R.id.button_net_error)
    Button mButtonNetError;
    @BindView(R.id.layout_net_error)
    RelativeLayout mLayoutNetError;
    @BindView(R.id.empty_layout2)
    LinearLayout mEmptyLayout2;
    @BindView(R.id.tv_comment_reply)
    TextView mTvCommentReply;
    @BindView(R.id.layout_comment_reply)
    LinearLayout mLayoutCommentReply;

    /**
     * Book info from the first page, read by the adapter through getBookInfo.
     */
    private BookInfoBean bookInfo;
    /**
     * from and type default to 1 and are overwritten by the extras; start always sends type 1.
     */
    int from = 1;
    int type = 1;
    String bookId = "";
    String postId = "";
    String replyId = "";
    /**
     * Cursor for the next page: empty before the first load, then the server's last reply id, with
     * "-1" meaning no more replies.
     */
    String lastReplyId = "";
    /**
     * Author name of the post, filled from the first page and used in the reply bar label and its
     * popup title.
     */
    String postUserName = "";
    /**
     * Total reply count from the first page, plus one for each reply posted here; the adapter
     * reads it through getTotalCount.
     */
    private int commentCount = 0;

    public static void start(Context context, String bookId, String postId,
                             String replyId, int from) {
        startWithType(context, bookId, postId, replyId, from, 1);
    }

    /**
     * Extras use the keys bid, postid, replyid, from and type, which initViews reads back.
     */
    public static void startWithType(Context context, String bookId, String postId,
                                     String replyId, int from, int type) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bid", bookId);
        bundle.putString("postid", postId);
        bundle.putString("replyid", replyId);
        bundle.putInt("from", from);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    private CommentDetailAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bookId = bundle.getString("bid");
            postId = bundle.getString("postid");
            replyId = bundle.getString("replyid");
            type = bundle.getInt("type");
            from = bundle.getInt("from");
        }
        // An empty book id or post id shows an error toast and finishes the activity.
        if (!"".equals(bookId) && !"".equals(postId)) {
        } else {
            ToastUtil.show((Activity) context, "评论信息错误，请重试");
            finish();
        }
        // When the app is offline at open, the network-error layout is shown. Its button retries
        // only once the network is back, hiding the layout and calling initData again.
        if (!NetworkUtils.isConnected(null)) {
            mLayoutNetError.setVisibility(View.VISIBLE);
        }
        mButtonNetError.setOnClickListener(view -> {
            if (NetworkUtils.isConnected(null)) {
                mLayoutNetError.setVisibility(View.GONE);
                initData();
            } else {
                ToastUtil.show((Activity) context, "网络异常，请检查网络状况");
            }
        });
        mTitlebarTvCenter.setText("评论详情");
        mTitlebarIvRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_comment_menu));
        mTitlebarIvLeft.setOnClickListener(view -> {
            ActionLogger.getInstance().logBack();
            finish();
        });
        // The right title icon opens the menu for the adapter's header comment in its own-comment
        // form, placed under the icon.
        mTitlebarIvRight.setOnClickListener(view -> {
            showReplyPopup(true, adapter.getHeaderComment());
        });
        mList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter also gets replyId. The provider maps item type 3 to the group layout and any
        // other type to the book comment layout.
        adapter = new CommentDetailAdapter(context, replyId, new ItemTypeProvider<PostCommentBean>() {
            @Override
            public int getLayoutId(int i) {
                return i != 3 ? R.layout.item_comment_book : R.layout.item_comment_group;
            }

            @Override
            public int getItemType(int i, PostCommentBean body) {
                return body.getType();
            }

        }) {
            @Override
            public void setEmptyState(boolean isEmpty, Boolean isNetError) {
                // An empty list shows the network-error layout when the failure was network
                // related, otherwise the empty layout; any data hides both.
                if (isEmpty) {
                    if (isNetError)
                        mLayoutNetError.setVisibility(View.VISIBLE);
                    else
                        mEmptyLayout2.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLayout2.setVisibility(View.GONE);
                    mLayoutNetError.setVisibility(View.GONE);
                }
            }

            @Override
            protected int getTotalCount() {
                return commentCount;
            }

            @Override
            protected int getSourceType() {
                return from;
            }

            @Override
            protected BookInfoBean getBookInfo() {
                return bookInfo;
            }

            @Override
            public void onBookInfoClick() {
                BookDetailActivity.start(CommentDetailActivity.this.context, bookId);
            }

            @Override
            protected void onItemLongClick(PostCommentBean item) {
                showReplyPopup(false, item);
            }

            @Override
            protected void onItemClick(PostCommentBean item) {
                // Type 4 items are answered with an empty comment id, so the reply goes to the
                // post itself; other items pass their own id as the target.
                if (item.getType() == 4) {
                    showCommentPopup("回复" + item.getUser_info().getUser_name(), "");
                } else {
                    showCommentPopup("回复" + item.getUser_info().getUser_name(), item
                            .getId());
                }
            }

        };
        mList.setAdapter(adapter);
        mList.setPullRefreshEnabled(false);
        mList.setLoadingMoreEnabled(true);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The "-1" cursor stops paging with a toast instead of a request; otherwise the
                // next page starts after lastReplyId.
                if (lastReplyId.equals("-1")) {
                    ToastUtil.show((Activity) context, "没有更多了");
                    mList.loadMoreComplete();
                } else {
                    loadReplies(lastReplyId);
                }
            }
        });
    }

    /**
     * The bottom reply bar replies to the post author, with an empty comment id.
     */
    @OnClick({R.id.layout_comment_reply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_comment_reply:
                //回复书评
                showCommentPopup("回复" + postUserName, "");
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        // lastReplyId is still empty on the first call, so this requests the first page; the
        // matching dismissLoading is in the callback's mustRun.
        loadReplies(lastReplyId);
    }

    private List<PostCommentBean> commentList = new ArrayList<>();

    /**
     * 获取评论的评论列表
     *
     * @param rid 拉取下一页使用的的rid
     */
    public void loadReplies(String rid) {
        //刷新列表
        ModelFactory.getNetCommentModel().getCommentReplyList(
                bookId
                , postId
                , replyId
                , rid
                , type
                , new CommonCallback<CommentReplyList>() {
                    @Override
                    public void success(Call<CommentReplyList> call, Response<CommentReplyList> response) {
                        CommentReplyList.DataBean data = response.body().getData();
                        // commentList holds only the current page; the adapter receives it with a
                        // flag that is true only for the first page.
                        commentList.clear();
                        if (data != null) {
                            // Only the first page carries book info, the count, the user's own
                            // reply and the post. These are placed ahead of the replies, with the
                            // user's own reply first.
                            if ("".equals(rid)) {
                                bookInfo = data.getBook_info();
                                commentCount = data.getCount();
                                if (data.getMy_reply() != null) {
                                    commentList.add(data.getMy_reply());
                                }
                                if (data.getPost_info() != null) {
                                    commentList.add(data.getPost_info());
                                    postUserName = data.getPost_info().getUser_info().getUser_name();
                                }
                            }
                            // A page with null data leaves lastReplyId and the list unchanged, but
                            // init2 still refreshes the reply label.
                            lastReplyId = data.getLast_reply_id();
                            commentList.addAll(data.getList());
                            adapter.updateData("".equals(rid), false, commentList);
                        }
                        init2();
                    }

                    @Override
                    public void mustRun(Call<CommentReplyList> call) {
                        super.mustRun(call);
                        dismissLoading();
                        mList.loadMoreComplete();
                        // The no-more footer state is set only when the list holds more than two
                        // child views.
                        if (mList.getChildCount() > 2) {
                            mList.setNoMore(lastReplyId.equals("-1"));
                        }
                    }

                    // A non-success status shows the server's message and sends an empty update to
                    // the adapter that is not flagged as a network error.
                    @Override
                    public void other(Call<CommentReplyList> call, Response<CommentReplyList> response) {
                        super.other(call, response);
                        ToastUtil.show((Activity) context, response.body().getStatus().getMsg());
                        commentList.clear();
                        adapter.updateData(false, false, commentList);
                    }

                    @Override
                    public void onFailure(Call<CommentReplyList> call, Throwable t) {
                        // Calls mustRun itself so loading and load-more end on failure, then sends
                        // an empty update flagged as a network error.
                        mustRun(call);
                        ToastUtil.show((Activity) context, "网络连接异常，请检查");
                        commentList.clear();
                        adapter.updateData(false, true, commentList);
                    }
                });
    }

    /**
     * Sets the reply bar label from postUserName, which stays empty until a first page with post
     * info arrives.
     */
    private void init2() {
        mTvCommentReply.setText("回复" + postUserName);
    }

    /**
     * 回复评论页
     */
    private CommentInputPopup commentPopup;

    /**
     * Builds the input popup only when none is held, fills it for this book, post, type and target
     * comment, shows it at the bottom and dims the window.
     */
    private synchronized void showCommentPopup(String title, String commentId) {
        if (isFinishing()) {
            return;
        }
        if (commentPopup == null) {
            initCommentPopup();
        }
        commentPopup.showComment(bookId, title, postId, commentId, type);
        commentPopup.showAtLocation(mLayoutParent, Gravity.BOTTOM, 0, 0);
        WindowAlphaUtils.setWindowAlpha(CommentDetailActivity.this, 0.5f);
    }

    /**
     * Restores full alpha and drops the popup after dismissing it, so the next showCommentPopup
     * builds a new one.
     */
    private void hideCommentPopup() {
        WindowAlphaUtils.setWindowAlpha(CommentDetailActivity.this, 1f);
        if (commentPopup != null && commentPopup.isShowing()) {
            commentPopup.dismiss();
            commentPopup = null;
        }
    }

    private void initCommentPopup() {
        if (commentPopup == null) {
            commentPopup = new CommentInputPopup(context, mLayoutParent) {
                // A posted reply raises commentCount and is added to the adapter before the popup
                // closes.
                @Override
                protected void onCommentPosted(CommentPost data) {
                    commentCount++;
                    adapter.addItem(data.getData().getReply_info());
                    hideCommentPopup();
                }

                @Override
                protected void initViews() {
                    hideCommentPopup();
                }

                @Override
                protected void onDismiss() {
                    super.onDismiss();
                    hideCommentPopup();
                }
            };
        }
    }

    /**
     * 评论菜单
     */
    private CommentMenuPopup replyPopup;

    /**
     * The menu is always rebuilt because the anonymous popup captures isMine and bean; reusing the
     * held one would act on the previous comment.
     */
    private synchronized void showReplyPopup(final boolean isMine, final PostCommentBean bean) {
        if (isFinishing()) {
            return;
        }
        replyPopup = null;
        initReplyPopup(isMine, bean);

        // Own-comment menus drop down 6 dp below the right title icon; menus for other comments
        // are centered on the page.
        if (isMine) {
            replyPopup.showAsDropDown(mTitlebarIvRight, 0, DensityUtil.dp2px(6.0F));
        } else {
            replyPopup.showAtLocation(mLayoutParent, Gravity.CENTER, 0, 0);
        }
        WindowAlphaUtils.setWindowAlpha(CommentDetailActivity.this, 0.5f);
    }

    private void hideReplyPopup() {
        WindowAlphaUtils.setWindowAlpha(CommentDetailActivity.this, 1f);
        if (replyPopup != null && replyPopup.isShowing()) {
            replyPopup.dismiss();
            replyPopup = null;
        }
    }

    private void initReplyPopup(final boolean isMine, final PostCommentBean bean) {
        if (replyPopup == null) {
            replyPopup = new CommentMenuPopup(context, mLayoutParent) {
                @Override
                protected void onWareClick() {
                    // The report dialog receives the comment the menu was opened for.
                    new NoticeReportDialog(context, bean).show();
                    hideReplyPopup();
                }

                // isMine decides which kind of menu CommentMenuPopup shows.
                @Override
                protected boolean isCommentMenu() {
                    return isMine;
                }

                @Override
                protected void initViews() {
                    hideReplyPopup();
                }

                @Override
                protected void onDismiss() {
                    super.onDismiss();
                    hideReplyPopup();
                }
            };
        }
    }

}
