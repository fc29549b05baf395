/*
 * Shows the reader comments for one book: a paged list of hot and normal comments, an optional
 * book header, and a popup for posting a new comment. The start and startAutoShow helpers pack the
 * book id, a type (1 or 3) and an auto-show flag into the intent. initViews reads those extras,
 * builds the adapter and pull-to-refresh listener, and adds the header only for type 1. initData
 * then fetches the first page and the book permission, so it depends on commentBid and the adapter
 * being set first. loadComments pages with a post-id cursor: "" asks for the first page, and "-1"
 * coming back means no more pages; the counts it stores feed both the adapter and the title bar.
 */
package com.sina.book.ui.activity.user.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.ItemTypeProvider;
import com.sina.book.adapter.comment.BookCommentAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.book.BookDetailBean;
import com.sina.book.engine.book.BookPermission;
import com.sina.book.engine.entity.net.comment.BookCommentList;
import com.sina.book.engine.entity.net.comment.CommentBean;
import com.sina.book.engine.entity.net.comment.CommentPost;
import com.sina.book.engine.model.bookdetail.BookDetailModel;
import com.sina.book.engine.model.bookdetail.BookPermissionModel;
import com.sina.book.engine.model.comment.CommentModel;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.utils.display.screen.WindowAlphaUtils;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.widget.popup.comment.CommentInputPopup;
import com.sina.book.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 书友说
 */
public class BookCommentDetailActivity extends BaseActivity {
    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.titlebar_tv_right)
    TextView mTitlebarTvRight;
    @BindView(R.id.list)
    XRecyclerView mList;
    @BindView(R.id.tv_comment_reply)
    TextView mTvCommentReply;
    @BindView(R.id.layout_comment_reply)
    LinearLayout mLayoutCommentReply;
    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;
    @BindView(R.id.empty_layout_2)
    LinearLayout mEmptyLayout2;
    @BindView(R.id.button_net_error)
    Button mButtonNetError;
    @BindView(R.id.layout_net_error)
    RelativeLayout mLayoutNetError;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    private String commentBid = "";
    private int type = 1;
    private boolean autoShow = false;

    /**
     * Uses type 1, so initViews builds a fallback book header from the cover and name passed here,
     * before any permission data has loaded.
     */
    public static void start(Context context, String commentBid, String bookCover, String bookName, boolean autoShow) {
        launch(context, commentBid, bookCover, bookName, 1, autoShow);
    }
    /**
     * Uses type 3 with an empty cover and name; no header is added because init2 runs only for
     * type 1.
     */
    public static void startAutoShow(Context context, String bookId, boolean autoShow) {
        launch(context,bookId,"","",3,autoShow);
    }
    /**
     * These extra keys must match the ones initViews reads back; "type" decides whether the header
     * and the permission request are used at all.
     */
    private static void launch(Context context, String bookId, String bookCover, String
            bookName, int type, boolean autoShow) {
        Intent intent = new Intent(context, BookCommentDetailActivity.class);
        intent.putExtra("COMMENT_BID", bookId);
        intent.putExtra("auto_show", autoShow);
        intent.putExtra("type", type);
        intent.putExtra("intent_book_cover", bookCover);
        intent.putExtra("intent_book_name", bookName);
        context.startActivity(intent);
    }

    private BookCommentAdapter commentAdapter;
    private LinearLayoutManager layoutManager;
    private CommentInputPopup commentDialog;

    private View headView;
    private ImageView headCover;
    private TextView headTitle;
    private TextView headExtra;
    private TextView headCommentCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_comment_detail;
    }

    /**
     * 用于 onWindowFocusChanged 中只自动弹出一次评论框
     */
    private boolean autoShowPending = false;
    @Override
    public void initViews() {
        // Reset here so onWindowFocusChanged can open the input popup once per view setup, and
        // only when the auto_show extra was true.
        autoShowPending = true;
        if (getIntent().getExtras() != null) {
            commentBid = getIntent().getExtras().getString("COMMENT_BID");
            type = getIntent().getExtras().getInt("type");
            autoShow=getIntent().getExtras().getBoolean("auto_show");
            if (type == 1) {
                bookCover = getIntent().getExtras().getString("intent_book_cover", "");
                bookName = getIntent().getExtras().getString("intent_book_name", "unknown");
                bookDetail = new BookDetailBean();
                bookDetail.setBook_name(bookName);
                bookDetail.setCover(bookCover);
                bookDetail.setBook_id(commentBid);
            }
        }
        if ("".equals(commentBid)) {
            ToastUtil.show((Activity) context, "书籍信息错误，请重试");
            finish();
        }
        // When offline, the error layout shows straight away; the retry button hides it and reruns
        // initData only once a connection is found, otherwise it just shows a toast.
        if (!NetworkUtils.isConnected(null)) mLayoutNetError.setVisibility(View.VISIBLE);
        mButtonNetError.setOnClickListener(v -> {
            // 点击重试
            if (NetworkUtils.isConnected(null)) {
                mLayoutNetError.setVisibility(View.GONE);
                initData();
            } else {
                ToastUtil.show((Activity) context, "网络异常，请检查网络状况");
            }
        });
        mTitlebarTvCenter.setText("书友说");
        mTitlebarIvRight.setVisibility(View.GONE);
        mTitlebarTvRight.setVisibility(View.GONE);
        mIvEmpty.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_comment_zero));
        mTvEmpty.setText("沙发是你的了");
        mTitlebarTvRight.setTextColor(Color.parseColor("#999999"));
        mTvCommentReply.setText("写评论");
        mLayoutCommentReply.setOnClickListener(v -> showCommentDialog());

        layoutManager = new LinearLayoutManager(context);
        mList.setLayoutManager(layoutManager);
        mList.setAnimation(null);
        // View type 1 maps to the book comment row and 2 to the group row; any other custom_type
        // gets layout 0. The overrides below hand the adapter the live authorId, hotCount and
        // normalCount fields, which loadComments and the posting callback keep updated.
        commentAdapter = new BookCommentAdapter(context, new ItemTypeProvider<CommentBean>() {
            @Override
            public int getLayoutId(int viewType) {
                if (viewType == 1) {
                    return R.layout.item_comment_book;
                } else if (viewType == 2) {
                    return R.layout.item_comment_group;
                }
                return 0;
            }

            @Override
            public int getItemType(int position, CommentBean commentBean) {
                int var = commentBean.getCustom_type();
                return var;
            }
        }) {
            @Override
            public String getCurrentUid() {
                return authorId;
            }

            @Override
            public int getTopCount() {
                return hotCount;
            }

            @Override
            public int getNewCount() {
                return normalCount;
            }

            @Override
            protected void setEmptyState(boolean isEmpty, boolean is_error_showed) {
                if (isEmpty) {
                    if (is_error_showed) {
                        mLayoutNetError.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyLayout2.setVisibility(View.VISIBLE);
                    }
                } else {
                    mEmptyLayout2.setVisibility(View.GONE);
                    mLayoutNetError.setVisibility(View.GONE);
                }
            }
        };
        mList.setAdapter(commentAdapter);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Refresh resets the cursor to "" so loadComments treats the call as a first page,
            // with new totals and section markers, and resets the page logger to 1.
            @Override
            public void onRefresh() {
                lastPostId = "";
                loadComments(commentBid, lastPostId,
                        type);
                getPageLogger().setPage(1);
            }

            @Override
            public void onLoadMore() {
                // "-1" is the cursor the server returns after the last page, so no request is
                // made.
                if (lastPostId.equals("-1")) {
                    ToastUtil.show((Activity) context, "没有更多了");
                    mList.loadMoreComplete();
                } else {
                    loadComments(commentBid, lastPostId, type);
                }
            }
        });
        if (type == 1) {
            init2();
            mList.addHeaderView(headView);
        }

    }
    /**
     * Inflated with mList as parent but not attached, because XRecyclerView adds it itself through
     * addHeaderView. A click opens the permission dialog directly once an available permission is
     * cached; otherwise it fetches one with show=true, which opens the dialog after loading.
     */
    private void init2() {
        headView = LayoutInflater.from(context).inflate(R.layout.layout_comment_detail_head, mList, false);
        headCover = (ImageView) headView.findViewById(R.id.iv_book_cover);
        headTitle = (TextView) headView.findViewById(R.id.tv_book_title);
        headExtra = (TextView) headView.findViewById(R.id.tv_book_extra);
        headCommentCount = (TextView) headView.findViewById(R.id.tv_book_comment_num);
        bindHeadData();
        headView.setOnClickListener(v -> {
            if (bookPermission == null || !bookPermission.isAvailability()) {
                loadBookPermission(this.commentBid, true);
            } else {
                BookPermissionModel.bookPermissionDialogShow(this, bookPermission, null);
            }
        });
    }
    /**
     * Prefers the book info inside an available permission over the bean built from intent extras;
     * if neither exists the header keeps its layout defaults.
     */
    private void bindHeadData() {
        if (bookPermission != null && bookPermission.isAvailability()) bookDetail = bookPermission.getData().getBook_info();
        if (bookDetail != null) {
            ImageLoader.loadImage(context, bookDetail.getCover(), headCover);
            headTitle.setText(bookDetail.getBook_name());
            headExtra.setText(BookDetailModel.author_cate_status(bookDetail));
        }
    }
    @Override
    public void initData() {
        super.initData();
        showLoading();
        loadComments(commentBid, "", type);
        loadBookPermission(commentBid, false);
        getPageLogger().setParams(new String[]{commentBid});
    }
    /**
     * 保证只被触发一次
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && autoShowPending && autoShow) {
            autoShowPending = false;
            showCommentDialog();
        }
    }
    @OnClick({
                    R.id.layout_comment_reply,
                    R.id.titlebar_iv_left
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_comment_reply:
                showCommentDialog();
                break;
            case R.id.titlebar_iv_left:
                finish();
                break;
        }
    }
    /**
     * Creates the popup lazily, fills it for this book and type, anchors it at the bottom of the
     * root layout and dims the window to half alpha.
     */
    private synchronized void showCommentDialog() {
        if (!isFinishing()) {
            if (commentDialog == null) {
                initCommentDialog();
            }
            commentDialog.showComment(commentBid, "编辑评论", type);
            commentDialog.showAtLocation(mLayoutParent, Gravity
                    .BOTTOM, 0, 0);
            WindowAlphaUtils.setWindowAlpha(this, 0.5f);
        }
    }
    /**
     * Restores full window alpha; the popup is dropped only if it was still showing, so the next
     * showCommentDialog then builds a fresh one.
     */
    private void hideCommentDialog() {
        WindowAlphaUtils.setWindowAlpha(this, 1f);
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
            commentDialog = null;
        }
    }
    private void initCommentDialog() {
        if (commentDialog == null) {
            // Dismissing the popup also goes through hideCommentDialog, so the dimmed window is
            // restored however the popup closes.
            commentDialog = new CommentInputPopup(context, mLayoutParent) {
                @Override
                protected void onCommentPosted(CommentPost response) {
                    // A new post counts toward the total and the normal section. The post is added
                    // to the adapter with addItem(false, ...), and the title, database and header
                    // are updated before the popup closes.
                    commentCount++;
                    normalCount++;
                    updateCommentCount();
                    commentAdapter.addItem(false, response.getData().getPost_info());
                    hideCommentDialog();
                }
                @Override
                protected void initViews() {
                    hideCommentDialog();
                }
                @Override
                protected void onDismiss() {
                    super.onDismiss();
                    hideCommentDialog();
                }
            };
        }
    }
    /**
     * commentCount is the server total, hotCount the size of the hot list, and normalCount is the
     * total minus hot_count; lastPostId is the paging cursor ("" first page, "-1" end).
     */
    private int commentCount = 0;
    private int hotCount = 0;
    private int normalCount = 0;
    private String lastPostId = "";
    private String replyDraft = "";
    private List<CommentBean> commentList = new ArrayList<>();
    private String authorId = "";

    // 书籍数据
    private String bookCover;
    private String bookName;
    private BookPermission bookPermission;
    private BookDetailBean bookDetail;
    /**
     * @param show   是否自动展现dialog
     */
    public void loadBookPermission(String bookId, boolean show) {
        // Does nothing unless type is 1. With show=true a null response gives a toast and a valid
        // one opens the permission dialog; both outcomes rebind the header when data arrives and
        // dismiss loading.
        if (type == 1) {
            if (show) showLoading();
            ModelFactory.getBookPermissionModel().getBookPermission(bookId, response -> {
                if (response != null) {
                    bookPermission = response;
                    bindHeadData();
                    if (show) BookPermissionModel.bookPermissionDialogShow(this, bookPermission, null);
                } else {
                    if (show) ToastUtil.show("书籍权限获取异常，请重试");
                }
                dismissLoading();
            });
        }
    }

    /**
     * Page number sent only to the page logger; it is not used to build the request.
     */
    private int page = 1;
    public void loadComments(String bookId, String postId, int postType) {
        // 书友说的列表加载
        ModelFactory.getNetCommentModel().getBookCommentList(bookId, postId, postType,
                new CommonCallback<BookCommentList>() {
                    @Override
                    public void success(Call<BookCommentList> call, Response<BookCommentList>
                            response) {
                        // A first-page load sets it to 1 and each load-more success adds one, so a
                        // refresh followed by two load-mores logs page 3.
                        if (postId != null && postId.isEmpty()) page = 1;
                        else page++;
                        getPageLogger().setParams(new String[]{"page"}, new String[]{"" + page});
                        BookCommentList.DataBean bean = response.body().getData();
                        if (bean != null) {
                            authorId = bean.getAuthor_id();
                            if (!"".equals(postId) && "-1".equals(bean.getLast_post_id())) {
                            }
                            lastPostId = bean.getLast_post_id();
                            // commentList is a reused buffer: it is cleared for every response and
                            // filled with hot entries, then normal ones. updateData's first
                            // argument is true only for the first page.
                            commentList.clear();
                            commentList.addAll(bean.getHot());
                            commentList.addAll(bean.getList());

                            // Totals arrive only with the first page. For example, count 25,
                            // hot_count 3 and 3 hot items give hotCount 3 and normalCount 22, and
                            // both section markers are appended because neither count is 0.
                            if ("".equals(postId)) {
                                commentCount = bean.getCount();
                                updateCommentCount();
                                hotCount = bean.getHot().size();
                                normalCount = bean.getCount() - bean.getHot_count();
                                if (hotCount != 0) commentList.add(CommentModel.commentBeanFactory(1));
                                if (normalCount != 0) commentList.add(CommentModel.commentBeanFactory(2));
                            }
                            commentAdapter.updateData("".equals(postId), false, commentList);
                        }
                    }
                    @Override
                    public void other(Call<BookCommentList> call, Response<BookCommentList> response) {
                        super.other(call, response);
                        // Status code 100 switches the empty view to the maintenance image and
                        // text; any other status shows the server message and passes an empty list
                        // to the adapter.
                        if (response.body().getStatus().getCode() == 100) {
                            mEmptyLayout2.setVisibility(View.VISIBLE);
                            mIvEmpty.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_comment_edit));
                            mTvEmpty.setText("评论系统正在维护...");
                        } else {
                            ToastUtil.show((Activity) context, response.body().getStatus().getMsg());
                            commentList.clear();
                            commentAdapter.updateData(false, false, commentList);
                        }
                    }

                    @Override
                    public void mustRun(Call<BookCommentList> call) {
                        super.mustRun(call);
                        if ("".equals(postId)) {
                            mList.refreshComplete();
                        } else {
                            mList.loadMoreComplete();
                            mList.setNoMore("-1".equals(lastPostId));
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onFailure(Call<BookCommentList> call, Throwable t) {
                        // mustRun is called explicitly here, and the empty list passed with
                        // is_error_showed=true makes setEmptyState show the network-error layout.
                        mustRun(call);
                        ToastUtil.show((Activity) context, "网络连接异常，请检查");
                        commentList.clear();
                        commentAdapter.updateData(false, true, commentList);
                    }
                });
    }
    /**
     * update comment count in title bar, database and header
     */
    private void updateCommentCount() {
        mTitlebarTvRight.setText(commentCount + "条");
        DBBookService.updateBookByBookid(DbBookDao.Properties.PostCount, commentCount + "", commentBid);
        if (headCommentCount != null) {
            headCommentCount.setText("本书已被评论" + commentCount + "条");
            headCommentCount.setVisibility(View.VISIBLE);
        }
    }
}
