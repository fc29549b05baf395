/*
 * Shows a paged list of books belonging to one bookstore module, identified by a module id and
 * title passed in the launching intent. start() packs the two extras; initViews reads them and
 * closes the page when the id is empty, then builds the title bar, empty view and list; initData
 * requests page 1. Each loadBooks call fetches one page through the handpick model into the shared
 * books list, which the adapter renders directly, and its callbacks update page, noMore, the list
 * footer, the empty view and the retry layout. Scrolling to the end of the list advances page and
 * loads the next one.
 */
package com.sina.book.ui.activity.bookstore;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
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
import com.sina.book.engine.entity.net.handpick.ModelSecendBooks;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.view.modulelayout.moduleview.BookAndShadowView;
import com.sina.book.ui.view.tag.TagHelper;
import com.sina.book.ui.view.tag.TagView;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.module.BookModuleKeys;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 书城二级页
 */
public class ModelSecondListActivity extends BaseActivity {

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
     * Built over the books list in setupAdapter; loadBooks changes that list and then calls
     * notifyDataSetChanged, so the adapter always shows its current contents.
     */
    RcQuickAdapter adapter;
    /**
     * Stays at its initial value unless the intent supplies an id, and readExtras closes the page
     * while it is still at that value.
     */
    private String modelId = "";
    private String modelTitle = "";
    /**
     * page is the last page requested without failure and onLoadMore advances it before each request. noMore is
     * recomputed by every successful response and read in mustRun.
     */
    int page = 1;
    boolean noMore = false;
    /**
     * Backing list shared with the adapter: a page 1 response replaces its contents and later
     * pages append to it.
     */
    private List<ModelSecendBooks.Data.Book> books = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_model_second_list;
    }

    /**
     * The extra keys must match the ones readExtras reads.
     */
    public static void start(Context context, String modelId, String modelTitle) {
        Intent intent = new Intent(context, ModelSecondListActivity.class);
        intent.putExtra("mModelId", modelId);
        intent.putExtra("mModelTitle", modelTitle);
        context.startActivity(intent);
    }


    @Override
    public void initViews() {
        // When readExtras has already called finish, the remaining view setup is skipped.
        if (readExtras()) return;
        setupTitleBar();
        setupEmptyView();
        setupRecyclerView();
    }

    @Override
    public void initData() {
        super.initData();
        loadBooks(page);
    }

    /**
     * 读取模块id和标题，id异常时关闭页面并返回true
     */
    private boolean readExtras() {
        // Any exception while reading, for example when the intent carries no extras, is
        // swallowed. modelId then keeps its initial value, so the check below closes the page.
        try {
            modelId = this.getIntent().getExtras().getString("mModelId");
            modelTitle = this.getIntent().getExtras().getString("mModelTitle");
            getPageLogger().setPageTitle(modelTitle);
            getPageLogger().setParams(new String[]{modelId});
        } catch (Exception e) {
        }

        if ("".equals(modelId)) {
            ToastUtil.show("模块id异常，请重试");
            finish();
            return true;
        }
        return false;
    }

    private void setupTitleBar() {
        mTitlebarTvCenter.setText(modelTitle);
        mTitlebarIvLeft.setOnClickListener(view -> {
            ActionLogger.getInstance().logBack();
            finish();
        });
        mTitlebarIvRight.setVisibility(View.GONE);
        mTitlebarTvRight.setVisibility(View.GONE);
    }

    private void setupEmptyView() {
        mIvEmpty.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_digest_empty));
        mTvEmpty.setText("您浏览的内容为空");
        // The retry button reloads page 1, whose success handler clears books before adding the
        // response.
        mButtonBookstore.setOnClickListener((View v) -> loadBooks(1));
    }

    private void setupRecyclerView() {
        // Only load-more paging is used; onRefresh below just resets the page logger's page.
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
                // Advanced before the request; onFailure rolls it back so that the same page is
                // asked for on the next load-more.
                page++;
                loadBooks(page);
            }
        });
        setupAdapter();
        mList.setAdapter(adapter);
    }

    private void setupAdapter() {
        adapter = new RcQuickAdapter<ModelSecendBooks.Data.Book>(context, R.layout
                .item_modelsecond_book, books) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, ModelSecendBooks.Data.Book book) {
                // The item layout is shared with other module styles, so the list-title and
                // class-rank parts are hidden for every row.
                helper.getView(R.id.layout_one_book_list).setVisibility(View.VISIBLE);
                helper.getImageView(R.id.iv_one_book_list_title).setVisibility(View.GONE);
                helper.getView(R.id.tv_one_book_list_title).setVisibility(View.GONE);
                helper.getImageView(R.id.iv_class_rank).setVisibility(View.GONE);

                ImageView view = helper.getImageView(R.id.iv_top);
                if (view != null) {
                    // Rows whose position is below 5 show the top badge, and cases 1 to 4 choose
                    // its drawable. Every later row hides the badge, so a recycled view does not
                    // keep one.
                    if (helper.getPosition() < 5) {
                        //显示图片
                        view.setVisibility(View.VISIBLE);
                        switch (helper.getPosition
                                ()) {
                            case 1:
                                view.setImageDrawable(ContextCompat.getDrawable(ModelSecondListActivity.this.context, R.drawable.icon_top_1));
                                break;
                            case 2:
                                view.setImageDrawable(ContextCompat.getDrawable(ModelSecondListActivity.this.context, R.drawable.icon_top_2));
                                break;
                            case 3:
                                view.setImageDrawable(ContextCompat.getDrawable(ModelSecondListActivity.this.context, R.drawable.icon_top_3));
                                break;
                            case 4:
                                view.setImageDrawable(ContextCompat.getDrawable(ModelSecondListActivity.this.context, R.drawable.icon_top_4));
                                break;
                        }
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
                LogUtil.d(LogUtil.getTag() + helper.getPosition() + ":" + helper.getAdapterPosition() + book.getTitle());
                helper.getTextView(R.id.module_one_book_bookname).setText(book.getTitle());
                helper.getTextView(R.id.module_one_book_book_intro).setText(book.getIntro());
                BookAndShadowView view1 = (BookAndShadowView) helper.getView(R.id
                        .module_one_book_icon);
                view1.updateStatus(book.getCover(), book.getStatusCode());
                helper.getTextView(R.id.module_one_book_book_t_a).setText(book.getCateWithAuthor());

                //添加书籍统计
                helper.getItemView().setOnClickListener((View v) -> {
                    getPageLogger().logClick("index=" + helper.getItemView().getTag() + "&mid=" +
                            modelId + "&mname=" + modelTitle);
                    BookDetailActivity.start(ModelSecondListActivity.this.context, book.getBook_id());
                });
                //设置tag
                if (book.getIs_discount() == 0) {
                    TagHelper.fillTagList((TagView) helper.getView(R.id.module_one_book_book_tag), context,
                            TagHelper.parseDefaultTags(book.getTags()));
                } else {
                    view1.setDiscount(book.getDiscount());
                    // Copies the tags so that inserting the status text does not change the book's
                    // own list.
                    List<String> tags = new ArrayList<>(book.getTags());
                    String statusKey = BookModuleKeys.getStatusText(book.getStatusCode());
                    if (!statusKey.isEmpty())
                        tags.add(0, statusKey);
                    TagHelper.fillTagListAligned((TagView) helper.getView(R.id.module_one_book_book_tag), context,
                            TagHelper.parseTagStates(tags, ""), 3);
                }
            }
        };
    }

    private void loadBooks(int pageNum) {
        // The loading indicator appears only for page 1; later pages rely on the list's load-more
        // footer. The retry layout is hidden before every request.
        if (pageNum == 1) showLoading();
        mLayoutBookstore.setVisibility(View.GONE);
        ModelFactory.getHandpickModel().getModelMoreBooks(modelId, pageNum, new CommonCallback<ModelSecendBooks>() {
            @Override
            public void success(Call<ModelSecendBooks> call, Response<ModelSecendBooks> response) {
                // Clearing only on page 1 lets a retry from the empty state replace the old rows,
                // while later pages append.
                if (pageNum == 1) books.clear();
                ModelSecendBooks.Data data = response.body().getData();
                // A missing data object, a missing list or an empty list all mark the end. For
                // example, page 3 returning 0 books sets noMore and stops further load-more.
                noMore = data == null || data.getData() == null || data.getData().size() == 0;
                if (data != null && data.getData() != null) books.addAll(data.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void mustRun(Call<ModelSecendBooks> call) {
                // Ends the footer's loading state and applies noMore. The empty layout appears
                // only when the end was reached with no books loaded at all.
                super.mustRun(call);
                mList.loadMoreComplete();
                mList.setNoMore(noMore);
                if (noMore && books.size() == 0) mEmptyLayout.setVisibility(View.VISIBLE);
                dismissLoading();
            }

            @Override
            public void onFailure(Call<ModelSecendBooks> call, Throwable e) {
                ToastUtil.show("网络异常，请重试");
                // For example, a failure on page 3 sets page back to 2, so the next onLoadMore
                // asks for page 3 again. A failure on page 1 leaves page unchanged, and noMore
                // keeps its previous value.
                if (pageNum > 1) page = pageNum - 1;
                // Calls the shared cleanup directly so that the footer and the loading indicator
                // are reset after a failure.
                mustRun(call);
                // With nothing loaded, the retry layout is shown, and its button reloads page 1.
                if (books.size() == 0) mLayoutBookstore.setVisibility(View.VISIBLE);
            }
        });
    }
}
