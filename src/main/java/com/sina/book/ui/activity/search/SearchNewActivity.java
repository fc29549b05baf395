/*
 * Implements the book search screen: a title-bar input box, a panel of history and hot-word tags,
 * and a paged result list that replaces that panel once a search returns rows. A search starts
 * from the keyboard action, the search button or a tapped tag; each one goes through doSearch,
 * which records the word in history and calls searchBooks for page 1, while the list's load-more
 * callback asks for the next page of the last keyword that returned results. The shared fields
 * pageNo, keyword and resultList tie these calls together, and the loading dialog doubles as a
 * busy flag that blocks a new search while one is running. Result rows can add a book to the shelf
 * or open it for reading; both fetch the book's details first, then store it on a background
 * thread.
 */
package com.sina.book.ui.activity.search;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.api.ResponseListener;
import com.sina.book.api.RetrofitManager;
import com.sina.book.adapter.search.SearchResultAdapter;
import com.sina.book.base.BaseActivity;
import com.sina.book.callback.RequestFailureListener;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.searchhistory.DBSearchService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.net.BookInfo;
import com.sina.book.engine.entity.net.SearchWord;
import com.sina.book.engine.entity.search.net.SearchResult;
import com.sina.book.engine.entity.taskbean.TaskGrowSearch;
import com.sina.book.engine.model.ChapterModel;
import com.sina.book.engine.model.SaveBookModel;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.ui.view.tag.TagView;
import com.sina.book.ui.view.tag.TagViewSub;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.ActivityStack;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.bar.StatusBarUtils;
import com.sina.book.utils.display.ActivityUtils;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.dialog.LoadingDialog;
import com.sina.book.widget.executor.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;

import retrofit2.Call;
import retrofit2.Response;

public class SearchNewActivity extends BaseActivity implements View.OnClickListener {
    private final int modeNormal = 0;
    private final int modeHistory = 1;
    private final int modeResult = 2;

    /**
     * List type read from the "type" extra; the result adapter reads it back through getListType.
     */
    private String searchType = "";

    @BindView(R.id.layout_title)
    LinearLayout mLayoutTitle;
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.title_edit_center)
    EditText titleEditCenter;
    @BindView(R.id.img_clear_search)
    ImageView imgClearSearch;

    @BindView(R.id.layout_hot_and_history)
    LinearLayout layoutHotAndHistory;

    @BindView(R.id.layout_history)
    LinearLayout layoutHistory;
    @BindView(R.id.tag_history)
    TagView tagHistory;
    @BindView(R.id.text_clear_history)
    TextView textClearHistory;

    @BindView(R.id.layout_hot)
    LinearLayout layoutHot;
    @BindView(R.id.tag_hot)
    TagView tagHot;
    @BindView(R.id.iv_refresh_hot)
    ImageView mIvRefreshHot;
    @BindView(R.id.text_refresh_hot)
    TextView txtRefreshHot;

    @BindView(R.id.layout_error)
    RelativeLayout layoutError;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;

    @BindView(R.id.layout_result)
    FrameLayout layoutResult;
    @BindView(R.id.recycler_result)
    XRecyclerView recyclerResult;

    @BindView(R.id.iv_search_right)
    ImageView ivSearchRight;
    /**
     * The same view tags hold history and hot words; historyList mirrors the JSON list kept by
     * DBSearchService and is rebuilt from it by loadHistory.
     */
    private Context mContext = this;
    private LoadingDialog loadingDialog;
    private int sortType = 0;
    /**
     * One-based page of the current search; set to 1 for every new search, raised by load-more,
     * and lowered again when a later page fails.
     */
    private int pageNo = 1;
    /**
     * Keyword whose first page last returned rows; load-more pages reuse it rather than the
     * current text of the input box.
     */
    private String keyword = "";
    private List<String> historyList = new ArrayList<>(10);
    /**
     * Backing list shared with resultAdapter, so every change to it must be followed by a notify
     * call on the adapter.
     */
    private List<SearchResult.DataBean> resultList = new ArrayList<>();
    /**
     * Sent with every search request: 1 for a male user and 2 otherwise, as set in initData.
     */
    private int sourceType = 1;
    private int favorType = 0;

    /**
     * Last hot-word page received; it is passed back when asking for the next batch and stays null
     * until the first request succeeds.
     */
    private SearchWord hotWord;
    private SearchResultAdapter resultAdapter;

    /**
     * Takes focus for the input box and opens the soft keyboard; initData posts the only message,
     * 300 ms after its setup, and the message content is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleEditCenter.setFocusable(true);
            titleEditCenter.setFocusableInTouchMode(true);
            titleEditCenter.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) titleEditCenter
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(titleEditCenter, 0);
        }
    };

    /**
     * Puts the extras into a Bundle only when at least one of the two strings is non-empty, and
     * leaves out each empty one, so initViews finds neither key in that case.
     */
    public static void start(Context context, String bundle_hot, String searchType) {
        Intent it = new Intent(context, SearchNewActivity.class);
        if ((bundle_hot != null && !bundle_hot.equals("") || (searchType != null && !searchType.equals("")))) {
            Bundle bundle = new Bundle();
            if (bundle_hot != null && !bundle_hot.equals("")) {
                bundle.putString("bundle_hot", bundle_hot);
            }
            if (searchType != null && !searchType.equals("")) {
                bundle.putString("type", searchType);
            }
            it.putExtras(bundle);

        }

        context.startActivity(it);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_search;
    }

    /**
     * Pre-fills the input box from "bundle_hot" and takes the list type from "type", then starts
     * with the history and hot-word panel showing and the results and error views hidden; history
     * tags are capped at two lines and hot tags at three.
     */
    @Override
    public void initViews() {
        StatusBarUtils.fitViewToStatusBar(this, mLayoutTitle);
        bindListeners();
        titleEditCenter.setHint("输入作者/书名");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("bundle_hot") != null && !"".equals(bundle.getString("bundle_hot"))) {
            titleEditCenter.setText(bundle.getString("bundle_hot"));
        }
        if (bundle != null && bundle.getString("type") != null && !"".equals(bundle.getString("type"))) {
            searchType = bundle.getString("type");
        }
        titleEditCenter.requestFocus();
        imgClearSearch.setVisibility(View.GONE);
        layoutHotAndHistory.setVisibility(View.VISIBLE);
        layoutResult.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        tagHistory.setMaxLines(2);
        tagHot.setMaxLines(3);
        loadingDialog = new LoadingDialog(mContext);
    }

    /**
     * The keyboard's search action starts a fresh page-1 search; any other editor action returns
     * false, so the system handles it.
     */
    private void bindListeners() {
        titleEditCenter.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                pageNo = 1;
                doSearch();
                return true;
            }
            return false;
        });
        titleEditCenter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Emptying the box hides the clear icon and, when results are on screen, empties the
            // list and brings back the history and hot-word panel; any other text shows the clear
            // icon and moves the caret to the end, ignoring any exception that causes.
            @Override
            public void afterTextChanged(Editable s) {
                if (titleEditCenter != null) {

                    if (TextUtils.isEmpty(s)) {
                        imgClearSearch.setVisibility(View.GONE);
                        if (resultList != null && resultList.size() > 0) {
                            resultList.clear();
                            resultAdapter.notifyDataSetChanged();

                            layoutHotAndHistory.setVisibility(View.VISIBLE);
                            layoutResult.setVisibility(View.GONE);
                        }
                    } else {
                        imgClearSearch.setVisibility(View.VISIBLE);
                        try {
                            int len = s.length();
                            titleEditCenter.setSelection(len);
                        } catch (Exception e) {
                            //Do nothing
                        }
                    }
                }
            }
        });
    }

    /**
     * Order matters here: the dialog shown before refreshHotWords is dismissed by that request's
     * callbacks, and until then doSearch treats the screen as busy and ignores search requests.
     */
    @Override
    public void initData() {
        super.initData();
        sourceType = UserSession.isMale() ? 1 : 2;
        // Stored favour preference, 0 when unset; sent with every search request alongside
        // sourceType.
        favorType = PreferenceHelper.getInstance()
                .getInt("PREFERENCES_USER_FAVOR", 0);
        loadHistory();
        loadingDialog.show("");
        refreshHotWords();
        recyclerResult.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerResult.setPullRefreshEnabled(false);
        recyclerResult.setLoadingMoreEnabled(true);
        recyclerResult.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            // Moves to the next page of the stored keyword; if that page fails, the failure
            // listener in searchBooks steps pageNo back so the same page is asked for again.
            @Override
            public void onLoadMore() {
                pageNo += 1;
                String bookName = keyword;
                searchBooks(bookName);
            }
        });
        resultAdapter = new SearchResultAdapter(mContext, resultList) {
            // Action 0 adds the book to the shelf and any other value opens it for reading; both
            // first fetch BookInfo for the id, and a dialog that is already showing is left as it
            // is.
            @Override
            protected void onBookAction(String bookId, int action) {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    if (action == 0) {
                        loadingDialog.show(getResources().getString(R.string.search_add_to_self));
                    } else {
                        loadingDialog.show(getResources().getString(R.string.search_read_free_book));
                    }
                }
                ModelFactory.getBookInfoModel().getBookInfo(bookId, new CommonCallback<BookInfo>() {
                    @Override
                    public void mustRun(Call<BookInfo> call) {
                        // Closes the dialog whether the lookup worked or failed.
                        super.mustRun(call);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.cancel();
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void success(Call<BookInfo> call, Response<BookInfo> response) {
                        // Hands the body to a method that does its database work on a background
                        // thread.
                        if (action == 0) {
                            addBookToShelf(response.body());
                        } else {
                            readFreeBook(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<BookInfo> call, Throwable t) {
                        super.onFailure(call, t);
                        ToastUtil.show(t.getMessage(), Toast.LENGTH_SHORT);
                    }
                });
            }

            @Override
            protected String getListType() {
                return searchType;
            }
        };
        recyclerResult.setAdapter(resultAdapter);
        // Posts the message that focuses the input box and shows the keyboard after 300 ms.
        handler.sendEmptyMessageDelayed(0, 300);
    }

    /**
     * The back arrow logs the action and closes the screen; the search button runs a page-1
     * search; both clear-history views empty history; both refresh-hot views load a new batch of
     * hot words; the clear icon empties the input box.
     */
    @OnClick({R.id.titlebar_iv_left, R.id.titlebar_search_right, R.id.layout_clear_history, R.id.text_clear_history, R.id.layout_refresh_hot, R.id.text_refresh_hot, R.id.img_clear_search})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_iv_left://返回
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.titlebar_search_right://搜索书籍
                pageNo = 1;
                doSearch();
                break;
            case R.id.img_clear_search:
                clearSearchInput();
                break;
            case R.id.layout_clear_history://清空历史
            case R.id.text_clear_history:
                clearHistory();
                break;
            case R.id.layout_refresh_hot://换一批热词
            case R.id.text_refresh_hot:
                // Ignores refresh taps that come within 500 ms of the last one, so repeated taps
                // don't start several hot-word requests and animations.
                if (!ActivityUtils.isFastClick(500L)) {
                    refreshHotWords();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs a search only while the loading dialog is hidden, so a tap during a running request
     * does nothing. The word is saved to history before the request, whether or not it finds
     * books.
     */
    private void doSearch() {
        String bookName = titleEditCenter.getText().toString();
        if (TextUtils.isEmpty(bookName)) {
            ToastUtil.show("", Toast.LENGTH_SHORT);
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show(getResources().getString(R.string.search_ing));
                saveHistory(bookName);
                searchBooks(bookName);
            }
        }
    }

    //保存历史记录
    private void saveHistory(String str) {
        if (historyList.size() == 0) {
            historyList.add(str);
            DBSearchService.updateSearchHistory(RetrofitManager.getGson().toJson(historyList));
        } else {
            if (!historyList.contains(str)) {
                historyList.add(0, str);
                DBSearchService.updateSearchHistory(RetrofitManager.getGson().toJson(historyList));
            } else {
                historyList.remove(str);
                historyList.add(0, str);
                DBSearchService.updateSearchHistory(RetrofitManager.getGson().toJson(historyList));
            }
        }
        showHistoryTags(historyList);
    }

    //搜索书籍
    private void searchBooks(String bookName) {
        if (!TextUtils.isEmpty(bookName)) {
            // Saved so the callbacks can tell whether this response still belongs to the current
            // page.
            final int page = pageNo;
            resultAdapter.setKeyword(bookName);
            ModelFactory.getSearchResultModel()
                    .getSearchResultData(bookName, sourceType, favorType, pageNo,
                            new CommonCallback<SearchResult>() {
                                @Override
                                public void mustRun(Call<SearchResult> call) {
                                    super.mustRun(call);
                                    recyclerResult.loadMoreComplete();
                                    if (loadingDialog != null && loadingDialog.isShowing() ) {
                                        loadingDialog.cancel();
                                        loadingDialog.dismiss();
                                    }
                                }

                                @Override
                                public void success(Call<SearchResult> call,
                                                    Response<SearchResult> response) {
                                    // Drops the rows of a response that is no longer current: if
                                    // page 2 was in flight when a new search reset pageNo to 1,
                                    // that page-2 reply is ignored.
                                    if (page != pageNo) {
                                        return;
                                    }
                                    TaskHelp.addTaskEvent(new TaskGrowSearch(UserSession.getWeiboUid()));

                                    layoutResult.setVisibility(View.VISIBLE);
                                    List<SearchResult.DataBean> searchBeanList = response.body().getData();
                                    if (searchBeanList != null && searchBeanList.size() > 0) {
                                        int total = response.body().getTotal();//搜索结果数量
                                        // On a first page, header mode 1 is chosen when the reply
                                        // has recommended books and 0 otherwise, old rows are
                                        // dropped, and keyword becomes this search's word so later
                                        // pages follow it.
                                        if (pageNo == 1) {
                                            int recommendNum = response.body().getRecommend_num();//搜索结果中推荐书籍的数量
                                            if (recommendNum <= 0) {
                                                resultAdapter.setHeaderMode(0, total);
                                            } else {
                                                resultAdapter.setHeaderMode(1, total);
                                            }
                                            resultList.clear();
                                            keyword = bookName;
                                            recyclerResult.setLoadingMoreEnabled(true);
                                            recyclerResult.scrollToPosition(0);
                                        }
                                        resultList.addAll(searchBeanList);
                                        // Puts a marker row whose book_id is "-100" at the index
                                        // the reply gives, when that index lies inside the rows
                                        // held and below total. For example, index 3 with 20 rows
                                        // held and a total of 50 puts the marker at position 3,
                                        // making 21 rows. If a later page sends the same index
                                        // again, the marker already sits there, so no second one
                                        // is added.
                                        int fullMatchAuth = response.body().getFull_match_author();
                                        int size = resultList.size();
                                        if (fullMatchAuth > 0 && fullMatchAuth < size && fullMatchAuth < total) {
                                            if (!"-100".equals(resultList.get(fullMatchAuth).getBook_id())) {
                                                SearchResult.DataBean fullMatchAuthData = new SearchResult.DataBean();
                                                fullMatchAuthData.setBook_id("-100");
                                                resultList.add(fullMatchAuth, fullMatchAuthData);
                                            }
                                        }
                                        // A page of fewer than 20 rows is taken as the last one,
                                        // so load-more is turned off; a page of 12 rows ends
                                        // paging.
                                        if (response.body().getData().size() < 20) {
                                            recyclerResult.setLoadingMoreEnabled(false);
                                        }
                                        resultAdapter.notifyDataSetChanged();
                                        if (layoutHotAndHistory.getVisibility() != View.GONE) {
                                            layoutHotAndHistory.setVisibility(View.GONE);
                                        }
                                    } else if (page > 1) {
                                        recyclerResult.setLoadingMoreEnabled(false);
                                    } else {
                                        //没有搜索到书籍时的处理
                                        resultList.clear();
                                        resultAdapter.notifyDataSetChanged();
                                        layoutHotAndHistory.setVisibility(View.VISIBLE);
                                        layoutResult.setVisibility(View.GONE);
                                        ToastUtil.show(getResources().getString(R.string.search_nothing), Toast.LENGTH_SHORT);
                                    }
                                }

                                @Override
                                public void other(Call<SearchResult> call, Response<SearchResult> response) {
                                    super.other(call, response);
                                    if (resultList != null && resultList.size() == 0) {
                                        resultList.clear();
                                        resultAdapter.notifyDataSetChanged();
                                        layoutHotAndHistory.setVisibility(View.VISIBLE);
                                        layoutResult.setVisibility(View.GONE);
                                    }
                                    ToastUtil.show(getResources().getString(R.string.search_nothing), Toast.LENGTH_SHORT);
                                    loadHistory();
                                }
                            }, new RequestFailureListener() {
                                @Override
                                public void onFailure(Call call, Throwable t) {
                                    // Steps back only a later page that is still current; for
                                    // example a failed page 3 sets pageNo to 2, so the next
                                    // load-more asks for page 3 again.
                                    if (page > 1 && page == pageNo) {
                                        pageNo--;
                                    }
                                    ToastUtil.show(getResources().getString(R.string.search_fail), Toast.LENGTH_SHORT);
                                    if (resultList != null && resultList.size() == 0) {
                                        layoutHotAndHistory.setVisibility(View.VISIBLE);
                                        layoutResult.setVisibility(View.GONE);
                                    }
                                    loadHistory();
                                }
                            }
                    );
        }
    }

    //清空搜索框内容
    private void clearSearchInput() {
        imgClearSearch.setVisibility(View.GONE);
        titleEditCenter.setText("");
        titleEditCenter.setHint("输入书名/作者");
        loadHistory();
    }

    //清空历史记录
    private void clearHistory() {
        historyList.clear();
        layoutHistory.setVisibility(View.GONE);
        tagHistory.removeAllViews();
        tagHistory.setVisibility(View.GONE);
        DBSearchService.updateSearchHistory(RetrofitManager.getGson().toJson(historyList));
        showHistoryTags(historyList);
    }

    //加载并展示历史记录
    private void loadHistory() {
        historyList.clear();
        String history = DBSearchService.querySearchHistory();
        if (!"".equals(history)) {
            // Gson parses into a raw List; the entries are used as Strings by the tag code.
            historyList.addAll(RetrofitManager.getGson().fromJson(history, List.class));
            showHistoryTags(historyList);
        }
        if (historyList.size() == 0) {
            layoutHistory.setVisibility(View.GONE);
            tagHistory.setVisibility(View.GONE);
        } else {
            layoutHistory.setVisibility(View.VISIBLE);
            tagHistory.setVisibility(View.VISIBLE);
        }
        if (resultList.size() == 0) {
            layoutHotAndHistory.setVisibility(View.VISIBLE);
            layoutResult.setVisibility(View.GONE);
        }
    }

    //展示历史记录词
    private void showHistoryTags(List<String> list) {
        tagHistory.removeAllViews();
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) getResources().getDimension(R.dimen.dimen_5dp);
        lp.setMargins(margin, margin, margin, margin);
        int top_Bottom = getResources().getDimensionPixelSize(R.dimen.dimen_8dp);
        int left_right = getResources().getDimensionPixelSize(R.dimen.dimen_16dp);
        int i = 0;
        int size = list.size();
        while (i < size) {
            TagViewSub tagView = new TagViewSub(this);
            tagView.setText(list.get(i));
            tagView.setTextSize(14);
            tagView.setPadding(left_right, top_Bottom, left_right, top_Bottom);
            tagView.setBackground(getResources().getDrawable(R.drawable.drawable_tag_normal));
            tagView.setLayoutParams(lp);
            tagView.setTag(list.get(i));
            // The word is read back from the view's tag, so tapping fills the box, puts the caret
            // at the end and starts a page-1 search through doSearch.
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    titleEditCenter.setText(tag);
                    titleEditCenter.setSelection(tag.length());
                    pageNo = 1;
                    doSearch();
                }
            });
            tagHistory.addView(tagView);
            i++;
        }
    }

    //换一组热词
    private void refreshHotWords() {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(mIvRefreshHot, "rotation", 0, -180.0F, -360.0F);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        ModelFactory.getSearchWordModel().nextPageHotWord(hotWord, new ResponseListener<SearchWord>() {
            @Override
            public void onSuccess(SearchWord data) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (animator != null && animator.isRunning()) {
                    animator.setRepeatCount(0);
                }
                hotWord = data;
                showHotWords();
            }

            @Override
            public void onError(String msg) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (animator != null && animator.isRunning()) {
                    animator.setRepeatCount(0);
                }
            }
        });

    }

    //展示热词
    private void showHotWords() {
        List<SearchWord.HotWordBean> hotHotWordBeans = hotWord.getHot_word();
        tagHot.removeAllViews();
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) getResources().getDimension(R.dimen.dimen_5dp);
        lp.setMargins(margin, margin, margin, margin);
        int top_Bottom = getResources().getDimensionPixelSize(R.dimen.dimen_8dp);
        int left_right = getResources().getDimensionPixelSize(R.dimen.dimen_16dp);
        int i = 0;
        int size = hotHotWordBeans.size();
        while (i < size) {
            TagViewSub tagView = new TagViewSub(this);
            tagView.setText(hotHotWordBeans.get(i).getWord());
            tagView.setTextSize(14);
            tagView.setPadding(left_right, top_Bottom, left_right, top_Bottom);
            tagView.setBackground(getResources().getDrawable(R.drawable.drawable_tag_normal));
            tagView.setLayoutParams(lp);
            tagView.setTag(hotHotWordBeans.get(i).getWord());
            tagView.setOnClickListener(v -> {
                String tag = (String) v.getTag();
                titleEditCenter.setText(tag);
                titleEditCenter.setSelection(tag.length());
                pageNo = 1;
                doSearch();
            });
            tagHot.addView(tagView);
            i++;
        }
    }

    /**
     * On each touch-down, first closes the keyboard when the touch lands outside the focused input
     * box, then dispatches the event normally; other events pass straight through.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                hideKeyboardIfOutside(event, v, this);
                @SuppressLint("ClickableViewAccessibility") boolean isDispatch = super.dispatchTouchEvent(event);
                return isDispatch;
        }

        return super.dispatchTouchEvent(event);

    }

    /**
     * Builds the view's bounds from its position in the window plus its width and height, and
     * hides the keyboard for a touch outside them; it does nothing unless the focused view is an
     * EditText, and exceptions are only printed.
     */
    public static void hideKeyboardIfOutside(MotionEvent ev, View touchView, Activity activity) {
        try {
            if (touchView != null && touchView instanceof EditText) {
                int locs[] = new int[]{0, 0};
                touchView.getLocationInWindow(locs);
                int left = locs[0];
                int top = locs[1];
                int bottom = top + touchView.getHeight();
                int right = left + touchView.getWidth();
                if (ev.getRawX() < left || ev.getRawX() > right || ev.getY() < top || ev.getRawY() > bottom) {
                    IBinder token = touchView.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the database work and the screen launch off the main thread; any exception shows the
     * read-failure message on the UI thread.
     */
    private void readFreeBook(final BookInfo bookInfo) {
        BackgroundExecutor.getInstance().execute(() -> {
            try {
                openBook(bookInfo);
            } catch (Exception e) {
                runOnUiThread(() -> ToastUtil.show(mContext.getString(R.string.search_read_free_book_failure), Toast.LENGTH_SHORT));
            }
        });
    }

    /**
     * On a background thread, converts the fetched book, saves it with IsUpdateList set to "-1"
     * and stores its first chapter, then reports the add and logs it under the current search
     * text. A reply without book data, or any exception, shows the failure message on the UI
     * thread.
     */
    private void addBookToShelf(final BookInfo info) {
        BackgroundExecutor.getInstance().execute(() -> {
            try {
                if (info.getBooks() != null) {
                    Book book = ModelFactory.getBookInfoModel().getBook(info.getBooks());
                    DBBookService.saveBook(book, false);
                    DBBookService.updateBooksByBookid(
                            new Property[]{DbBookDao.Properties.IsUpdateList},
                            new String[]{"-1"},
                            book.getBook_id());
                    ChapterModel.saveFirstChapter(info.getBooks());
                    ModelFactory.getAddExceptionModel().forAddBook(info.getBooks().getBookId());
                    SaveBookModel.addOneBook(mContext);
                    ActionLogger.getInstance().log("add", "", new String[]{"page", ""},
                            new String[]{"search?key=" + titleEditCenter.getText().toString(), book.getBook_id()});
                    runOnUiThread(() -> ToastUtil.show(mContext.getString(R.string.search_add_to_self_success), Toast.LENGTH_SHORT));
                } else {
                    runOnUiThread(() -> ToastUtil.show(mContext.getString(R.string.search_add_to_self_failure), Toast.LENGTH_SHORT));
                }
            } catch (Exception e) {
                runOnUiThread(() -> ToastUtil.show(mContext.getString(R.string.search_add_to_self_failure), Toast.LENGTH_SHORT));
            }
        });
    }

    /**
     * Runs on the background thread started by readFreeBook. The book is saved only when it isn't
     * already in the local library, but its first chapter is stored every time.
     */
    private void openBook(BookInfo bookInfo) {
        if (bookInfo.getBooks() != null) {
            boolean isInLib = DBBookService.queryBooksInfoBybookid(bookInfo.getBooks().getBookId()) != null;
            if (!isInLib) {
                Book book = ModelFactory.getBookInfoModel().getBook(bookInfo.getBooks());
                DBBookService.saveBook(book, false);
                DBBookService.updateBooksByBookid(
                        new Property[]{DbBookDao.Properties.IsUpdateList},
                        new String[]{"-1"},
                        book.getBook_id());
            }
            ChapterModel.saveFirstChapter(bookInfo.getBooks());
            // With no activities counted in the stack, the reader opens directly; otherwise the
            // bookstore screen opens with the book. Both receive whether the book was already in
            // the library.
            if (ActivityStack.count == 0) {
                ReadActivity.startReader(mContext, bookInfo.getBooks().getBookId(), null, null, null, isInLib);
            } else {
                BookstoreActivity.startWithBook(mContext, bookInfo.getBooks().getBookId(), null, null, null, isInLib);
            }
        } else {
            runOnUiThread(() -> {
                ToastUtil.show(mContext.getString(R.string.search_read_free_book_failure), Toast.LENGTH_SHORT);
            });
        }
    }

}
