/*
 * Lists the books from the local database that the user follows, each with a count of new
 * comments, under a horizontal strip of hot book-friend content. init2 reads the local books,
 * sends their ids to the friends-list request and, in parallel, fetches the hot list. The two
 * callbacks share the adapter, bookCommentCounts and adapterBeans. The friends success callback
 * only refills those fields and removes from the shelf any book the server did not return, while
 * mustRun rebuilds the adapter and keeps the hot header at position 0. Loading runs again on data
 * init, on onRestart and on the bookstore button.
 */
package com.sina.book.ui.activity.user.comment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.ItemTypeProvider;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.adapter.comment.BookFriendsHotAdapter;
import com.sina.book.base.BaseActivity;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.adapterbean.BaseAdapterBean;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.net.comment.CommentFriends;
import com.sina.book.engine.entity.net.comment.CommentFriendsHot;
import com.sina.book.engine.model.BookShelfModel;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.display.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class BookFriendsActivity extends BaseActivity {
    /**
     * Holds rows of two kinds: type 0 wraps a CommentFriendsHot header and type 1 wraps a local
     * Book. init2's callbacks rely on the header sitting at position 0.
     */
    RcQuickAdapter rcAdapter;

    @BindView(R.id.button_bookstore)
    Button mButtonBookstore;
    @BindView(R.id.layout_bookstore)
    RelativeLayout mLayoutBookstore;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.list)
    XRecyclerView mList;

    /**
     * Opens the screen with no extras; everything it shows comes from the local database and the
     * two network calls in init2.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BookFriendsActivity.class));
    }

    /**
     * Last response body from the friends request, used only as the source for bookCommentCounts.
     */
    CommentFriends commentFriends;
    /**
     * Books read from the database by the latest init2; the friends callbacks iterate this list,
     * so it must be set before the request is sent.
     */
    List<Book> bookList;

    /**
     * Maps the book id returned by the friends call to the server's current comment count. It is
     * cleared and refilled in each success(), so only the latest load's counts stay. Lookups use
     * the local book's getBid().
     */
    private Map<String, Integer> bookCommentCounts = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_friends;
    }

    @Override
    public void initViews() {
        mTitlebarTvCenter.setText("书友圈");
        mTitlebarIvRight.setVisibility(View.INVISIBLE);
        mIvEmpty.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_comment_empty));
        mTvEmpty.setText("您还没有关注的书");
        mList.setLayoutManager(new LinearLayoutManager(context));
        //关闭动画
        mList.setAnimation(null);
        // The provider's getLayoutId receives the item type, not a position: type 0 inflates the
        // hot header layout and any other type inflates the per-book row.
        rcAdapter = new RcQuickAdapter<BaseAdapterBean>(context, new ItemTypeProvider<BaseAdapterBean>() {
            @Override
            public int getLayoutId(int i) {
                return i == 0 ? R.layout.head_book_friend_hot : R.layout.item_comment_friends;
            }

            @Override
            public int getItemType(int i, BaseAdapterBean baseAdapterBean) {
                return baseAdapterBean.getType();
            }
        }) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, BaseAdapterBean baseAdapterBeans) {
                // Header row: a fresh horizontal LinearLayoutManager and BookFriendsHotAdapter are
                // built on each bind, so rebinding after the hot list is replaced shows the new
                // data.
                if (baseAdapterBeans.getType() == 0) {
                    RecyclerView rvBookFriendHot = (RecyclerView) helper.getView(R.id.rv_book_friend_hot);
                    rvBookFriendHot.setHorizontalScrollBarEnabled(false);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvBookFriendHot.setLayoutManager(layoutManager);
                    CommentFriendsHot friendsHot = (CommentFriendsHot) baseAdapterBeans.getT();
                    rvBookFriendHot.setAdapter(new BookFriendsHotAdapter(context
                            , friendsHot.getData().getList()));
                } else {
                    Book item = (Book) baseAdapterBeans.getT();
                    ImageLoader.loadImage(BookFriendsActivity.this.context, item.getImg(),
                            helper.getImageView(R.id.iv_bookcover));
                    helper.getTextView(R.id.text_title).setText(item.getTitle());
                    helper.getTextView(R.id.tv_book_subtitle).setText("作者：" + item.getAuthor());
                    // The subtitle text is still set to the bare prefix; an empty author only
                    // hides it, using INVISIBLE so the row keeps its height.
                    if ("".equals(item.getAuthor())) {
                        helper.getTextView(R.id.tv_book_subtitle).setVisibility(View.INVISIBLE);
                    } else {
                        helper.getTextView(R.id.tv_book_subtitle).setVisibility(View.VISIBLE);
                    }
                    // New comments are the server count minus the count stored on the local book.
                    // For example, a server count of 12 and a stored count of 9 gives 3, shown as
                    // "3条新评论" with the red mark. A book missing from bookCommentCounts, or a
                    // difference of zero or less, hides both views.
                    int newPostCount = 0;
                    if (bookCommentCounts.containsKey(item.getBid())) {
                        newPostCount = bookCommentCounts.get(item.getBid()) - item.getPostCount();
                    }
                    helper.getTextView(R.id.tv_postcount).setText(newPostCount + "条新评论");
                    if (newPostCount > 0) {
                        helper.getTextView(R.id.tv_postcount).setVisibility(View.VISIBLE);
                        helper.getImageView(R.id.iv_red_mark).setVisibility(View.VISIBLE);
                    } else {
                        helper.getTextView(R.id.tv_postcount).setVisibility(View.INVISIBLE);
                        helper.getImageView(R.id.iv_red_mark).setVisibility(View.INVISIBLE);
                    }
                    // A book id of "-1" makes the row do nothing on click; any other id opens the
                    // comment detail for that book.
                    helper.getItemView().setOnClickListener(view -> {
                        if (!"-1".equals(item.getBook_id()))
                            BookCommentDetailActivity.start(BookFriendsActivity.this.context, item.getBook_id(),
                                    item.getImg(), item.getTitle(), false);
                    });
                }
            }
        };
        mList.setAdapter(rcAdapter);
        // Pull-to-refresh and load-more are both off, so the list changes only through init2.
        mList.setLoadingMoreEnabled(false);
        mList.setPullRefreshEnabled(false);
    }

    @Override
    public void initData() {
        super.initData();
        init2();
    }

    /**
     * Runs the load again whenever the activity returns from being stopped, so counts changed on
     * other screens show up here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        init2();
    }

    @OnClick({R.id.titlebar_iv_left, R.id.button_bookstore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                ActionLogger.getInstance().logBack();
                finish();
                break;
            // The bookstore button runs init2 again rather than leaving the screen.
            case R.id.button_bookstore:
                init2();
                break;
        }
    }

    /**
     * Book rows built by the friends success callback and added by mustRun after the header; the
     * list is reused across loads and cleared before each refill.
     */
    List<BaseAdapterBean<Book>> adapterBeans = new ArrayList<>();

    /**
     * Starts one load cycle; the showLoading here is balanced by dismissLoading, either in the
     * empty branch or in the friends callback's mustRun.
     */
    public void init2() {
        showLoading();
        bookList = DBBookService.queryAllNetBooks();
        // With no followed books, this shows the empty view, drops all rows including any hot
        // header, and skips both network calls.
        if (bookList.size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            rcAdapter.clear();
            dismissLoading();
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            // Joins the book ids with commas, so ids 101 and 205 become "101,205"; the length
            // check avoids a leading comma.
            StringBuffer bids = new StringBuffer();
            for (Book b : bookList) {
                if (bids.length() == 0) {
                    bids.append(b.getBook_id());
                } else {
                    bids.append("," + b.getBook_id());
                }
            }
            ModelFactory.getNetCommentModel().getCommentFriendsList(bids.toString(), new
                    CommonCallback<CommentFriends>() {
                        @Override
                        public void success(Call<CommentFriends> call, Response<CommentFriends> response) {
                            commentFriends = response.body();
                            List<CommentFriends.DataBean>
                                    data = commentFriends.getData();
                            // Counts are rebuilt from scratch so a book absent from the reply
                            // keeps no old count; duplicate book ids in data keep the last count.
                            bookCommentCounts.clear();
                            for (CommentFriends.DataBean item : data) {
                                bookCommentCounts.put(item.getBook_id(), item.getCount());
                            }
                            adapterBeans.clear();
                            // Only books the server returned become rows. Every other book is
                            // removed with BookShelfModel.deleteBook, so it is absent from the
                            // next queryAllNetBooks.
                            for (Book book : bookList) {
                                if (bookCommentCounts.containsKey(book.getBid())) {
                                    adapterBeans.add(new BaseAdapterBean(book, 1));
                                }else{
                                    BookShelfModel.deleteBook(book.getBook_id());
                                }
                            }
                        }

                        @Override
                        public void mustRun(Call<CommentFriends> call) {
                            super.mustRun(call);
                            // The hot request runs on its own and may already have placed its
                            // header at position 0. The header is saved before clear and put back,
                            // so it survives whichever callback finishes first.
                            BaseAdapterBean hotAdapterBean = null;
                            if (rcAdapter.getItemCount() > 0
                                    && rcAdapter.getItemViewType(0) == 0) {
                                hotAdapterBean = (BaseAdapterBean) rcAdapter.getItem(0);
                            }
                            rcAdapter.clear();
                            if (hotAdapterBean != null) {
                                rcAdapter.add(hotAdapterBean);
                            }
                            // With no counts at all, every local book is shown as a row, each with
                            // zero new comments.
                            if (bookCommentCounts.size() == 0) {
                                adapterBeans.clear();
                                for (Book book : bookList) {
                                    adapterBeans.add(new BaseAdapterBean(book, 1));
                                }
                            }
                            rcAdapter.addAll(adapterBeans);
                            rcAdapter.notifyDataSetChanged();
                            dismissLoading();
                        }

                        @Override
                        public void other(Call<CommentFriends> call, Response<CommentFriends> response) {
                            // Status code 100 switches the empty view to a maintenance message and
                            // icon; other non-success codes change nothing here.
                            if (response.body().getStatus().getCode() == 100) {
                                mEmptyLayout.setVisibility(View.VISIBLE);
                                mIvEmpty.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_comment_edit));
                                mTvEmpty.setText("评论系统正在维护...");
                            }
                        }

                        @Override
                        public void onFailure(Call<CommentFriends> call, Throwable t) {
                            // A failed request still goes through mustRun, so the list is rebuilt
                            // and the loading indicator dismissed.
                            mustRun(call);
                        }
                    });
            // Sent right after the friends request without waiting for it; its result only
            // replaces or inserts the type 0 header at position 0.
            ModelFactory.getNetCommentModel().getCommentFriendsHotList(new CommonCallback<CommentFriendsHot>() {
                @Override
                public void success(Call<CommentFriendsHot> call, Response<CommentFriendsHot> response) {
                    BaseAdapterBean baseAdapterBean = new BaseAdapterBean(response.body(), 0);
                    // Removes any existing header first so repeated loads never stack two headers.
                    if (rcAdapter.getItemCount() > 0 && rcAdapter.getItemViewType(0) == 0) {
                        rcAdapter.removeAt(0);
                    }
                    rcAdapter.add(0, baseAdapterBean);
                    rcAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
