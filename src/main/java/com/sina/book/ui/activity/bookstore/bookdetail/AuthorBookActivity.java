/*
 * Lists the books of one author in a paged XRecyclerView that only loads more and does not pull to
 * refresh. start passes the author name and id as extras. initViews reads and checks them, then
 * sets up the title bar, the retry panel and the list. initData loads page 1. loadBooks fetches
 * one page: success replaces the list on page 1 and appends on later pages, mustRun updates the
 * end-of-list and empty states, and failure steps the page counter back and shows a retry panel
 * when nothing is loaded. The fields page, noMoreData and books are the state these callbacks
 * share.
 */
package com.sina.book.ui.activity.bookstore.bookdetail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.book.AuthorBooks;
import com.sina.book.ui.view.modulelayout.moduleview.BookAndShadowView;
import com.sina.book.ui.view.tag.TagHelper;
import com.sina.book.ui.view.tag.TagView;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.module.BookModuleKeys;
import com.sina.book.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AuthorBookActivity extends BaseActivity {


    /**
     * Both values travel as string extras under the keys that isIntentInvalid reads back.
     */
    public static void start(Context context, String authorName, String authorId) {
        Intent intent = new Intent(context, AuthorBookActivity.class);
        intent.putExtra("authorName", authorName);
        intent.putExtra("authorId", authorId);
        context.startActivity(intent);
    }
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.titlebar_tv_right)
    TextView mTitlebarTvRight;
    @BindView(R.id.list)
    XRecyclerView mList;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.button_bookstore)
    Button mButtonBookstore;
    @BindView(R.id.layout_bookstore)
    RelativeLayout mLayoutBookstore;
    /**
     * Both fields are filled from the intent extras in isIntentInvalid.
     */
    private String authorId = "";
    private String authorName = "";
    /**
     * The 1-based number of the last page requested. onLoadMore raises it, and a failed request
     * lowers it again.
     */
    private int page = 1;
    private RcQuickAdapter adapter;
    /**
     * Set by each successful response and read in mustRun to stop load-more and to decide whether
     * to show the empty layout.
     */
    private boolean noMoreData = false;
    /**
     * The adapter's backing list: it is changed in place, then notifyDataSetChanged redraws it.
     */
    private List<AuthorBooks.DataBean.BookBean> books = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_author_book;
    }

    @Override
    public void initViews() {

        // When the check fails, finish has already been called, so the rest of the setup is
        // skipped.
        if (isIntentInvalid()) return;
        initTitleBar();
        initEmptyView();
        initRecyclerView();
    }

    @Override
    public void initData() {
        super.initData();
        loadBooks(page);
    }

    // Reads the author extras; returns true and closes the page when no author id was given
    private boolean isIntentInvalid() {

        try {
            // getExtras() returns null for an intent without extras; the exception that follows is
            // swallowed, and the fields keep the values they had.
            authorId = getIntent().getExtras().getString("authorId");
            authorName = getIntent().getExtras().getString("authorName");
            getPageLogger().setPageTitle(authorName);
            getPageLogger().setParams(new String[]{authorId});
        } catch (Exception ignored) {
        }
        if ("".equals(authorId)) {
            ToastUtil.show("作者id异常，请重试");
            finish();
            return true;
        }
        return false;
    }

    private void initTitleBar() {

        mTitlebarTvCenter.setText(authorName);
        mTitlebarIvLeft.setOnClickListener(view -> {
            ActionLogger.getInstance().logBack();
            finish();
        });
        mTitlebarIvRight.setVisibility(View.GONE);
        mTitlebarTvRight.setVisibility(View.GONE);

    }

    private void initEmptyView() {
        mIvEmpty.setVisibility(View.GONE);
        mTvEmpty.setText("数据获取异常");
        // The retry button always requests page 1, which clears the list before the new results
        // are added.
        mButtonBookstore.setOnClickListener(v -> {
            loadBooks(1);
        });
    }

    private void initRecyclerView() {
        // onRefresh below only resets the logger's page, because pull-to-refresh is turned off.
        mList.setPullRefreshEnabled(false);
        mList.setLoadingMoreEnabled(true);
        mList.setLayoutManager(new LinearLayoutManager(context));
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getPageLogger().setPage(1);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; a failed request steps it back so the same page
                // is requested again on the next load-more.
                page++;
                loadBooks(page);
            }
        });
        initAdapter();
        mList.setAdapter(adapter);
    }

    private void initAdapter() {
        adapter = new RcQuickAdapter<AuthorBooks.DataBean.BookBean>(context, R.layout.item_modelsecond_book, books) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, AuthorBooks.DataBean.BookBean item) {
                helper.getTextView(R.id.module_one_book_bookname).setText(item.getBook_name());
                helper.getTextView(R.id.module_one_book_book_intro).setText(item.getIntro());
                BookAndShadowView bookAndShadowView = (BookAndShadowView) helper.getView(R.id.module_one_book_icon);
                bookAndShadowView.updateStatus(item.getCover(), item.getStatusX());
                helper.getTextView(R.id.module_one_book_book_t_a).setText(item.getCateWithAuthor());
                helper.getItemView().setOnClickListener(v -> {
                    BookDetailActivity.start(AuthorBookActivity.this.context, item.getBook_id());
                });
                // A non-discounted book gets its default tags. A discounted one shows the discount
                // on its cover and uses aligned tags, with the status text placed first when it is
                // non-empty.
                if (item.getIs_discount() == 0) {
                    TagHelper.fillTagList((TagView) helper.getView(R.id.module_one_book_book_tag),
                            context, TagHelper.parseDefaultTags(item.getTags()));
                } else {
                    bookAndShadowView.setDiscount(item.getDiscount());
                    // The list is copied so that inserting the status text does not change the
                    // item's own tag list.
                    List<String> tags = item.getTags() == null ? null : new ArrayList<>(item.getTags());
                    String status = BookModuleKeys.getStatusText(item.getStatusX());
                    if (!status.isEmpty()) {
                        tags.add(0, status);
                    }
                    TagHelper.fillTagListAligned((TagView) helper.getView(R.id.module_one_book_book_tag),
                            context, TagHelper.parseTagStates(tags, ""), 3);
                }
            }
        };
    }

    private void loadBooks(int page) {
        // Only the first page shows the full-screen loading indicator; later pages rely on the
        // list's load-more indicator.
        if (page == 1) {
            showLoading();
        }
        // The retry panel is hidden while a request is in flight.
        mLayoutBookstore.setVisibility(View.GONE);
        // The page parameter shadows the field, so the callbacks see the page number this request
        // was made for.
        ModelFactory.getBookWidgetModel().getAuthorBooks(authorId, page, new CommonCallback<AuthorBooks>() {
            @Override
            public void success(Call<AuthorBooks> call, Response<AuthorBooks> response) {
                if (page == 1) {
                    books.clear();
                }
                AuthorBooks.DataBean bean = response.body().getData();
                // A missing body or an empty page marks the end. For example, page 3 returning 0
                // items sets noMoreData, and mustRun then calls setNoMore(true).
                noMoreData = bean == null || bean.getData() == null || bean.getData().size() == 0;
                if (bean != null && bean.getData() != null) {
                    books.addAll(bean.getData());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void mustRun(Call<AuthorBooks> call) {
                super.mustRun(call);
                mList.loadMoreComplete();
                mList.setNoMore(noMoreData);
                if (noMoreData && books.size() == 0) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                }
                dismissLoading();
            }

            @Override
            public void onFailure(Call<AuthorBooks> call, Throwable t) {
                ToastUtil.show("网络异常，请重试");
                // mustRun is called directly here so the load-more and loading indicators also end
                // on failure.
                mustRun(call);
                if (page > 1) {
                    // The field is stepped back through the outer instance because the parameter
                    // shadows it. For example, if page 4 fails the field returns to 3, and the
                    // next load-more asks for 4 again.
                    AuthorBookActivity.this.page = page - 1;
                }
                // The retry panel appears only when no books are shown, so a failed load-more
                // keeps the list already on screen.
                if (books.size() == 0) {
                    mLayoutBookstore.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
