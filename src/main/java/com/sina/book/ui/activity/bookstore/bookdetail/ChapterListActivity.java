/*
 * Shows a book's whole table of contents as a list that grows page by page while the user scrolls,
 * and starts reading at the chapter the user taps. initViews gets the book id and title from the
 * launching intent, which carries either a serialized book-info object or separate id and title
 * extras, and closes the screen when no id was found. Otherwise it sets up the title bar, the
 * error view and the list. initData then requests page 1. Each later page is requested by the
 * list's load-more callback, and that callback shares currentPage and noMore with the network
 * response handlers. Locked chapters in a response have their ids passed to
 * DBChapterService.resetChapterLength before the rows are shown.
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
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.book.BookChapterBean;
import com.sina.book.engine.entity.custom.BookinfoFromH5;
import com.sina.book.engine.entity.net.book.ChaptersForDetail;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.ActivityStack;
import com.sina.book.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 整书目录
 */

public class ChapterListActivity extends BaseActivity {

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
     * Stays "" unless the intent extras supply an id, and init2 treats "" as an invalid book.
     */
    private String bookId = "";
    private String bookTitle = "";
    //分页加载控制用，当前页码
    int currentPage = 1;//默认页码为1 第一页
    //分页加载控制用 是否还有更多
    boolean noMore = false;
    /**
     * Non-null only when the screen was launched through startWithBookInfo; a chapter click checks
     * it to choose between saving the book and launching a reader.
     */
    private BookinfoFromH5 bookInfo;
    /**
     * Puts the serialized book info under "bookinfo"; init2 reads the id and title out of it.
     */
    public static void startWithBookInfo(Context context, BookinfoFromH5 bookInfoFromH5) {
        Intent intent = new Intent(context, ChapterListActivity.class);
        intent.putExtra("bookinfo", bookInfoFromH5);
        context.startActivity(intent);
    }

    /**
     * Passes the id and title as plain extras, so bookInfo stays null and chapter clicks go to
     * ReadActivity or BookstoreActivity directly.
     */
    public static void startWithBookId(Context context, String bookId, String bookTitle) {
        Intent intent = new Intent(context, ChapterListActivity.class);
        intent.putExtra("bid", bookId);
        intent.putExtra("title", bookTitle);
        context.startActivity(intent);
    }
    /**
     * Wraps chapterList itself, so changing that list and then calling notifyDataSetChanged
     * redraws the rows.
     */
    RcQuickAdapter adapter;
    //用于存储整书章节的列表
    private List<BookChapterBean> chapterList = new ArrayList<>();
    //  用于存储已缓存的章节 id 列表
    private List<String> downloadedChapterIds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_chapter_list;
    }

    /**
     * When init2 returns true, finish() has already been called, so none of the views are set up.
     */
    @Override
    public void initViews() {
        //  在此处判断 bid 是否合法
        if (init2()) {
            return;
        }
        //  头部
        setupTitleBar();
        //  中间空
        setupEmptyView();
        //  列表
        setupRecyclerView();
    }

    @Override
    public void initData() {
        super.initData();
        //  获取已缓存章节的 id 列表，存储到 downloadedChapterIds
        downloadedChapterIds.addAll(DBChapterService.queryDownloadIdChapterByTag(bookId));
        //  加载数据
        loadChapters(currentPage);
    }

    //  读取书籍信息，书籍 id 异常时关闭页面并返回 true
    private boolean init2() {
        try {
            // With no extras at all, getExtras() returns null and this throws; the empty catch
            // swallows it, bookId stays "", and the check below closes the screen.
            bookInfo = (BookinfoFromH5) getIntent().getExtras().getSerializable("bookinfo");
            // A null here means the startWithBookId path was used.
            if (bookInfo == null) {
                bookId = getIntent().getExtras().getString("bid");
                bookTitle = getIntent().getExtras().getString("title");
            } else {
                bookId = bookInfo.getBookId();
                bookTitle = bookInfo.getTitle();
            }
            // The page logger receives the book id together with the type tag "book".
            getPageLogger().setParams(new String[]{bookId, "book"});
        } catch (Exception e) {
        }

        // For example, an intent with no "bookinfo" and no "bid" leaves bookId at "", so a toast
        // is shown and the activity finishes.
        if ("".equals(bookId)) {
            ToastUtil.show("书籍id异常，请重试");
            finish();
            return true;
        }
        return false;
    }

    private void setupTitleBar() {
        mTitlebarTvCenter.setText(bookTitle);
        // The back arrow logs a back action before closing the screen.
        mTitlebarIvLeft.setOnClickListener(v -> {
            ActionLogger.getInstance().logBack();
            finish();
        });
        mTitlebarIvRight.setVisibility(View.GONE);
        mTitlebarTvRight.setVisibility(View.GONE);
    }

    /**
     * The error view hides its image and shows a generic message; its button retries page 1, which
     * on success replaces the whole list.
     */
    private void setupEmptyView() {
        mIvEmpty.setVisibility(View.GONE);
        mTvEmpty.setText("数据获取异常");
        //点击重新加载第一页
        mButtonBookstore.setOnClickListener(view -> loadChapters(1));
    }

    private void setupRecyclerView() {
        // Pull-to-refresh is switched off, so new rows only arrive through onLoadMore.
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
                //当前页码自增，拉取数据
                currentPage++;
                // currentPage is raised before the request is sent. If the request fails,
                // onFailure lowers it again: a failed page 3 sets it back to 2, so the next scroll
                // asks for page 3 again.
                loadChapters(currentPage);
            }
        });
        setupAdapter();
        mList.setAdapter(adapter);
    }

    // 设置数据适配器
    private void setupAdapter() {
        adapter = new RcQuickAdapter<BookChapterBean>(context, R.layout.item_book_chapter, chapterList) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, BookChapterBean item) {
                //  章节名称
                helper.getTextView(R.id.tv_chapter_name).setText(item.getChapter_name());
                // Only the checked values 1 (readable) and 4 (locked) are handled; for any other
                // value the row's icon, status text and click listener are left as they were.
                switch (item.getChecked()) {
                    case 1:
                        // The VIP marker appears only when is_vip is the string "1".
                        helper.getImageView(R.id.iv_vip).setVisibility("1".equals(item.getIs_vip()) ? View.VISIBLE : View.GONE);
                        helper.getTextView(R.id.tv_chapter_status).setVisibility(View.GONE);
                        helper.getItemView().setOnClickListener(v -> {
                            boolean flag = false;
                            //  如果书籍信息不为空
                            //  当前为整本目录点击章节，进对应的章节

                            if (bookInfo != null) {
                                // Copies the tapped row into a chapter entry on bookInfo and sets
                                // its flag to false, then hands the whole object to
                                // saveBookWithRead.
                                BookinfoFromH5.ChaptersBean chaptersBean = new BookinfoFromH5.ChaptersBean();
                                chaptersBean.setChapterId(item.getChapter_id());
                                chaptersBean.setIsVip(item.getIs_vip());
                                chaptersBean.setS_num(item.getSerial_num());
                                chaptersBean.setTitle(item.getChapter_name());
                                bookInfo.setChapters(chaptersBean);
                                bookInfo.setFlag(false);
                                ModelFactory.getBookInfoModel().saveBookWithRead(context,bookInfo);
                            } else {       //  如果书籍信息为空
                                //  判断书籍是否在库中
                                if (DBBookService.queryBooksInfoBybookidAndFlag(bookId) != null) {
                                    flag = true;
                                }
                                // With an ActivityStack count of zero the reader opens directly;
                                // otherwise the same arguments go through
                                // BookstoreActivity.startWithBook.
                                if(ActivityStack.count == 0){
                                    //  跳转到所点的章节阅读
                                    ReadActivity.startReader(context, bookId, item.getChapter_id(), null, null, flag);
                                }else {
                                    BookstoreActivity.startWithBook(context,bookId,item.getChapter_id(),null,null,flag);
                                }
                            }
                        });
                        break;
                    case 4:
                        helper.getImageView(R.id.iv_vip).setVisibility(View.GONE);
                        helper.getTextView(R.id.tv_chapter_status).setVisibility(View.VISIBLE);
                        // Locked rows hide the VIP icon, show a status label, and only show a
                        // toast when tapped.
                        helper.getItemView().setOnClickListener(v -> ToastUtil.show("章节已锁定"));
                        break;
                }
            }
        };
    }

    /**
     * Page 1 shows the loading indicator and, on success, clears the list before adding rows; any
     * later page only appends. Each request first hides the retry layout.
     */
    private void loadChapters(int page) {
        if (page == 1) {
            showLoading();
        }
        mLayoutBookstore.setVisibility(View.GONE);
        //  按页获取单本书的章节
        ModelFactory.getBookWidgetModel().getChapterList(bookId, page, new CommonCallback<ChaptersForDetail>() {
            @Override
            public void success(Call<ChaptersForDetail> call, Response<ChaptersForDetail> response) {
                // The response body is used directly, without a null check.
                ChaptersForDetail chaptersForDetail = response.body();
                if (page == 1) {
                    chapterList.clear();
                }

                //   设置是否还有更多
                noMore = chaptersForDetail.isNoMore();
                //  设置章节列表
                List<BookChapterBean> beanlist = chaptersForDetail.getBeanlist();

                //  存储已锁定的章节
                List<String> deleteList = new ArrayList<>();
                // Gathers the ids of locked chapters (checked == 4) in this page.
                for (BookChapterBean bean : beanlist) {
                    if (bean.getChecked() == 4) {
                        deleteList.add(bean.getChapter_id());
                    }
                }

                // The database is only touched when the page holds at least one locked chapter.
                if (deleteList.size() > 0) {
                    //  重置章节长度
                    DBChapterService.resetChapterLength(bookId, deleteList);
                }

                // Rows are added after the page-1 clear, so reloading page 1 replaces the list
                // instead of duplicating it.
                chapterList.addAll(beanlist);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void mustRun(Call<ChaptersForDetail> call) {
                // Ends the load-more footer, applies the noMore value from the last successful
                // response, shows the empty layout when needed, and hides the loading indicator.
                super.mustRun(call);
                mList.loadMoreComplete();
                //  是否显示没有更多
                mList.setNoMore(noMore);

                // For example, if page 1 returns an empty beanlist with noMore true, the list
                // stays empty and the empty layout is shown.
                if (noMore && chapterList.size() == 0) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                }
                dismissLoading();
            }

            @Override
            public void onFailure(Call<ChaptersForDetail> call, Throwable t) {
                ToastUtil.show("网络异常，请重试");
                // 加载更多失败时回退页码，下次重新拉取该页
                if (page > 1 && page == currentPage) {
                    currentPage--;
                }
                // onFailure calls mustRun itself, so the footer and loading indicator are reset
                // after a failure as well.
                mustRun(call);
                // The retry layout appears only when nothing at all has been loaded.
                if (chapterList.size() == 0)
                    mLayoutBookstore.setVisibility(View.VISIBLE);
            }
        });
    }
}
