/*
 * Shows the user's reading history by combining books on the local shelf, local records of removed
 * books, and history fetched from the server. initData runs on a background executor: it loads the
 * current uid's shelf books, newest-read first, and the removed-book records, then folds in any
 * cloud entries held in netBooks. It builds historyBooks and posts to handler, which puts the list
 * into the adapter on the main thread and switches between the list and the empty view.
 * fetchRemoteHistory refreshes netBooks and then calls initData again, so local data shows first
 * and cloud data is merged in when it arrives. The title-bar text button switches showAllBooks
 * between every book and non-shelf books only.
 */
package com.sina.book.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.adapter.HistoryAdapter;
import com.sina.book.base.BaseActivity;
import com.sina.book.base.BaseApp;
import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DbBook;
import com.sina.book.db.table.deletebook.DBDeleteBookService;
import com.sina.book.db.table.deletebook.DeleteBook;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.widget.eventbus.EventBusEvent;
import com.sina.book.engine.entity.net.NetHistoryBook;
import com.sina.book.engine.entity.user.HistoryBook;
import com.sina.book.engine.model.BookModel;
import com.sina.book.ui.view.MySwipeRefreshLayout;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.executor.BackgroundExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 历史阅读界面
 */
public class HistoryActivity extends BaseActivity {
    private Context context=this;

    public static int pageSize=50;

    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;

    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;

    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;

    @BindView(R.id.titlebar_tv_right)
    TextView titlebarTvRight;

    @BindView(R.id.rv_history)
    RecyclerView rvHistory;

    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.layout_nothing)
    LinearLayout layoutNothing;


    /**
     * Result of the latest merge. It is written by the background task in initData and read by
     * handler, so it stays null until the first merge finishes.
     */
    private List<HistoryBook> historyBooks;
    /**
     * Removed-book records for the current uid. They are reloaded from the database on each
     * initData and extended in memory with cloud entries that match no local record.
     */
    private List<DeleteBook> deleteBooks;
    /**
     * Cloud history from the last successful fetch. It is null until then, and it is reset to
     * empty on login change so the previous account's entries are not merged.
     */
    private List<NetHistoryBook.DataBean.BooksBean> netBooks;
    private HistoryAdapter adapter;

    /**
     * True lists shelf and removed books together. False lists removed-book records only, which is
     * what the non-shelf toggle shows.
     */
    private boolean showAllBooks=true;

    /**
     * 启动历史书籍界面
     */
    public static void launch(Context context){
        Intent intent=new Intent(context,HistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void initViews() {

        /**左上角按钮点击*/
        titlebarIvLeft.setOnClickListener(view -> {
            ActionLogger.getInstance().logBack();
            finish();
        });

        /**标题*/
        titlebarTvCenter.setText("阅读历史");


        // The right side uses the text toggle instead of an icon, and updateTitlebarText sets its
        // wording.
        titlebarIvRight.setVisibility(View.GONE);
        titlebarTvRight.setVisibility(View.VISIBLE);

        /**设置显示的H列表*/
        rvHistory.setLayoutManager(new LinearLayoutManager(context));
        adapter=new HistoryAdapter();
        rvHistory.setAdapter(adapter);

        rvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            /**解决下拉刷新与recyclerview滑动冲突*/
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Top edge of the first attached child, or 0 when there are no children. A
                // negative value means the list has scrolled away from its top.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh is enabled only while the list sits at its top, so a downward
                // drag in the middle of the list scrolls instead of refreshing. setEnabled is
                // called only when the state actually changes.
                if (swipeRefreshLayout.isEnabled() != topRowVerticalPosition >= 0) {
                    swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
                }
            }


        });

        swipeRefreshLayout.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullStart() {

            }

            @Override
            public void onPullEnd() {

            }

            @Override
            public void onRelease() {
                // Skips a second fetch while one is already running. Otherwise it fetches and sets
                // page 1 on the page logger.
                if(!swipeRefreshLayout.isRefreshing()){
                    fetchRemoteHistory();
                    getPageLogger().setPage(Integer.valueOf(1));
                }

            }

            @Override
            public void onRefresh() {
                // Fetches only when the device is online and the user is logged in; otherwise
                // nothing starts here.
                if (NetworkUtils.isConnected(context)&&BaseApp.checkLogin(false)) {
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    fetchRemoteHistory();
                }
            }
        });

        /**非书架的阅读历史点击*/
        titlebarTvRight.setOnClickListener(view -> {
            // Flipping the mode only re-runs the local merge with the current netBooks; no network
            // request is made.
            showAllBooks=!showAllBooks;
            updateTitlebarText();
            initData();
        });
    }

    @Override
    public void initData() {
        super.initData();
        /**
         *
         * 数据库执行数据归并
         */
        BackgroundExecutor.getInstance().execute(() -> {
            // Shelf rows for the logged-in uid, newest LastReadTime first. These are DAO entities
            // that the merge below edits in memory.
            List<DbBook> dbBooks = GreenDaoHelp.getDaoSession().getDbBookDao().queryBuilder()
                    .where(DbBookDao.Properties.Uid.eq(UserSession.getWeiboUid()))
                    .orderDesc(DbBookDao.Properties.LastReadTime).build().list();
            deleteBooks = DBDeleteBookService.queryDeleteBookByUid();
            if(null!=netBooks&&netBooks.size()>0) {
                //遍历网络数据，线上线下书籍归并，添加缺失的记录等
                for (NetHistoryBook.DataBean.BooksBean netHistoryBook : netBooks) {

                    // Set when the cloud book matches a shelf book or a removed-book record by id.
                    // A book can match both, and both are then updated.
                    boolean flag=false;

                    //遍历书架书籍
                    for (DbBook dbBook : dbBooks) {
                        if(dbBook.getBookId().equals(netHistoryBook.getBookId())){
                            flag=true;
                            // The server read time is multiplied by 1000 before it is compared
                            // with the local value. For example, local "1000" and server "2" give
                            // 1000 < 2000, so the local record takes time "2000" and restarts at
                            // page 0. If the local time is equal or newer, the record is kept
                            // unchanged.
                            if (Long.valueOf(dbBook.getLastReadTime()) < Long.valueOf(netHistoryBook.getChapterReadTime())*1000) {
                                dbBook.setLastPage(0);
                                dbBook.setLastReadTime(""+Long.valueOf(netHistoryBook.getChapterReadTime())*1000);
                                // The chapter id is replaced only when the server sends one that
                                // differs, so a null from the server never clears a local chapter.
                                if(null!=netHistoryBook.getChapterId()&&!netHistoryBook.getChapterId().equals(dbBook.getOnlineReadChapterId())){
                                    dbBook.setOnlineReadChapterId(netHistoryBook.getChapterId());
                                }
                            }
                        }
                    }//书架书籍结束

                    //遍历已删除书籍的记录
                    for (DeleteBook deleteBook : deleteBooks) {
                        if(deleteBook.getBookId().equals(netHistoryBook.getBookId())){
                            flag=true;
                            // Same newer-wins rule as for shelf books. Here the time is stored as
                            // a long, and the record also takes the server's chapter title.
                            if (deleteBook.getLastReadTime() < Long.valueOf(netHistoryBook.getChapterReadTime())*1000) {
                                deleteBook.setLastPage(0);
                                //阅读时章节没变的情况下不修改章节值
                                if(null!=netHistoryBook.getChapterId()&&!netHistoryBook.getChapterId().equals(deleteBook.getChapterId())){

                                    deleteBook.setChapterId(netHistoryBook.getChapterId());

                                }
                                deleteBook.setChapterTitle(netHistoryBook.getChapterName());
                                deleteBook.setLastReadTime(Long.valueOf(netHistoryBook.getChapterReadTime())*1000);
                            }
                        }
                    }//已删除书籍结束

                    //flag为false代表该书既不在书架中也没有已删除书籍的记录
                    if(!flag){
                        // A cloud-only book becomes a new in-memory removed-book record so that it
                        // still appears in history. Fields without a cloud value get fixed
                        // defaults (-1, 0, empty strings), and the time is multiplied by 1000 like
                        // the updates above.
                        deleteBooks.add(new DeleteBook(null,
                                netHistoryBook.getBookId(),
                                netHistoryBook.getIntro(),
                                netHistoryBook.getShortName(),
                                netHistoryBook.getCover(),
                                -1,
                                netHistoryBook.getChargeMode(),
                                netHistoryBook.getChapterId(),
                                netHistoryBook.getChapterIsVip(),
                                -1,
                                netHistoryBook.getChapterName(),
                                Long.valueOf(netHistoryBook.getChapterReadTime())*1000,
                                UserSession.getWeiboUid(),
                                0,
                                "",
                                ""));
                    }
                }//遍历云端阅读书籍结束
            }//当网络书籍不为空


            if(showAllBooks){

                // Shelf entities are converted to Book first, and mergeHistory then drops shelf
                // books that were never read.
                historyBooks =mergeHistory(BookModel.getBooksByGreenDao(dbBooks),deleteBooks);
            }else{
                // Non-shelf mode passes an empty shelf list, so only removed and cloud-only books
                // remain.
                historyBooks =mergeHistory(new ArrayList<>(),deleteBooks);
            }


            // The merge ran off the main thread, so views are updated through handler, which runs
            // on the main thread where it was created. handler does not check the message number.
            handler.sendEmptyMessage(1);
        });

    }

    /**
     * 获取网络的阅读历史
     */
    private void fetchRemoteHistory() {
        // Nothing is fetched for a logged-out user, and the spinner is not started.
        if (BaseApp.checkLogin(false)) {
            if(!swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.startRefreshing();
            }
            ModelFactory.getHistoryModel().getHistory(new CommonCallback<com.sina.book.engine.entity.net.NetHistoryBook>() {
                @Override
                public void success(Call<NetHistoryBook> call, Response<com.sina.book.engine.entity.net.NetHistoryBook> response) {
                    // netBooks keeps its previous value when the body or its data is missing, but
                    // the local merge is still re-run.
                    if(null!=response.body()&&null!=response.body().getData()){
                        netBooks = response.body().getData().getBooks();
                    }
                    initData();
                }
                @Override
                public void mustRun(Call<com.sina.book.engine.entity.net.NetHistoryBook> call) {
                    // Stops the spinner from the request's closing callback. handler also stops it
                    // after each merge.
                    if(swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.stopRefreshing();
                    }
                }
            });
        }
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateTitlebarText();

            adapter.setHistoryBooks(historyBooks);
            if(historyBooks.size()>0){
                layoutNothing.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            }else{
                swipeRefreshLayout.setVisibility(View.GONE);
                layoutNothing.setVisibility(View.VISIBLE);
            }
            if(swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.stopRefreshing();
            }
        }
    };


    /**
     * 响应事件总线，及时刷新页面
     * @param bus 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEvent bus){
        // Event 1 re-runs the local merge; every other event number is ignored.
        switch (bus.getMsg()){

            case 1:
                initData();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return to this screen, so reads made elsewhere appear here.
        initData();
    }


    /**
     * 将书架书籍与已删除书籍的阅读记录合并并排序
     * @param books 书架书籍
     * @param books2 已删除书籍的记录
     * @return 排序后的历史记录
     */
    public List<HistoryBook> mergeHistory(List<Book> books,List<DeleteBook> books2){
        List<HistoryBook> historyBooks=new ArrayList<>();
        for (Book book : books) {
            // Shelf books with lastreadtime -1 or book id "-1" are left out, while every
            // removed-book record is added as is. Empty inputs give an empty list, and handler
            // then shows the empty view.
            if(book.getLastreadtime()!=-1&&!book.getBook_id().equals("-1"))
            historyBooks.add(new HistoryBook(book));
        }

        for (DeleteBook book : books2) {

            historyBooks.add(new HistoryBook(book));
        }

        // Order comes from HistoryBook's own comparison.
        Collections.sort(historyBooks);
        return historyBooks;
    }


    private void updateTitlebarText(){
        // The label names the mode a tap switches to: "非书架" while all books show, "全部书籍" while
        // only non-shelf books show.
        if(showAllBooks){
            titlebarTvRight.setText("非书架");
        }else{
            titlebarTvRight.setText("全部书籍");
        }
    }
    @Override
    public void onLoginChanged() {
        super.onLoginChanged();
        // Drops the previous account's cloud history, reloads local data for the new uid first,
        // then fetches that user's cloud history.
        netBooks = new ArrayList<>();
        initData();
        fetchRemoteHistory();
    }
}
