/*
 * Runs the book search screen, where a keyword typed in the title bar leads to suggestions, a
 * search request and a paged result list. Each keystroke copies the text into the shared
 * SearchConfig and asks for suggestions, which appear in a popup that hides the current panel
 * while it is open. A search starts from the IME search key, the search icon, a history or hot
 * tag, a suggestion, or the drawer's confirm button; it saves the key to history and then asks the
 * search model for a page of results for the adapter. The right-hand drawer stores category, price
 * and status filters as value lists in the same SearchConfig, and each filter view's selected
 * state is redrawn from those lists. Result rows can add a book to the shelf or open it for
 * reading; both fetch BookInfo first and do their database work on a background executor.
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
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.sina.book.adapter.basercadapter.ItemTypeProvider;
import com.sina.book.adapter.search.MultiSearchAdapter;
import com.sina.book.base.BaseActivity;
import com.sina.book.callback.DataCallback;
import com.sina.book.db.dao.DbBookDao;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.db.table.searchhistory.DBSearchService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.custom.Book;
import com.sina.book.engine.entity.net.BookInfo;
import com.sina.book.engine.entity.net.SearchWord;
import com.sina.book.engine.entity.search.SearchConfig;
import com.sina.book.engine.entity.search.SearchItem;
import com.sina.book.engine.entity.search.SearchWordItemBean;
import com.sina.book.engine.entity.search.net.SearchSuggestBean;
import com.sina.book.engine.entity.taskbean.TaskGrowSearch;
import com.sina.book.engine.model.ChapterModel;
import com.sina.book.engine.model.SaveBookModel;
import com.sina.book.ui.activity.bookstore.BookstoreActivity;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.ui.view.tag.TagView;
import com.sina.book.ui.view.tag.TagViewSub;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.utils.ActivityStack;
import com.sina.book.utils.bar.StatusBarUtils;
import com.sina.book.utils.display.ActivityUtils;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.executor.BackgroundExecutor;
import com.sina.book.widget.popup.suggest.SuggestPopup;
import com.sina.book.ui.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 类描述:搜索页面
 */
public class NewSearchActivity extends BaseActivity {

    private final int initialState = 0;

    /**
     * Launches the screen with no extras, so initViews keeps the default hint and leaves the key
     * unset.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_search2;
    }

    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_edit_center)
    EditText mTitlebarEditCenter;
    @BindView(R.id.titlebar_search_right)
    ImageView mTitlebarSearchRight;
    @BindView(R.id.img_clear_search)
    ImageView mImgClearSearch;
    @BindView(R.id.layout_title)
    LinearLayout mLayoutTitle;
    @BindView(R.id.layout_hot_or_history)
    LinearLayout mLayoutHotOrHistory;
    @BindView(R.id.layout_result)
    FrameLayout mLayoutResult;
    @BindView(R.id.layout_error)
    RelativeLayout mLayoutError;
    @BindView(R.id.img_no_net)
    ImageView mImgNoNet;
    @BindView(R.id.text_no_net)
    TextView mTextNoNet;
    @BindView(R.id.btn_refresh)
    Button mBtnRefresh;


    @BindView(R.id.layout_history)
    LinearLayout mLayoutHistory;
    @BindView(R.id.text_clear_history)
    TextView mTextClearHistory;
    @BindView(R.id.tag_history)
    TagView mTagHistory;
    @BindView(R.id.layout_clear_history)
    LinearLayout mLayoutClearHistory;
    @BindView(R.id.layout_hot)
    LinearLayout mLayoutHot;
    @BindView(R.id.tag_hot)
    TagView mTagHot;
    @BindView(R.id.layout_refresh_hot)
    LinearLayout mLayoutRefreshHot;
    @BindView(R.id.text_refresh_hot)
    TextView mTextRefreshHot;
    @BindView(R.id.iv_refresh_hot)
    ImageView mIvRefreshHot;
    @BindView(R.id.recycler_result)
    XRecyclerView mRecyclerResult;

    @BindView(R.id.layout_parent)
    DrawerLayout mLayoutParent;
    @BindView(R.id.layout_right)
    ConstraintLayout mLayoutRight;
    @BindView(R.id.textView3)
    TextView mTextView3;
    @BindView(R.id.textView5)
    TextView mTextView5;
    @BindView(R.id.textView8)
    TextView mTextView8;
    @BindView(R.id.textView11)
    TextView mTextView11;
    @BindView(R.id.textView14)
    TextView mTextView14;
    /**
     * Each drawer filter TextView keeps its filter value in its view tag; onClick and the
     * update*Filter methods read that value with getTag().toString().
     */
    @BindView(R.id.tv_girl_1)
    TextView mTvGirl1;
    @BindView(R.id.tv_girl_2)
    TextView mTvGirl2;
    @BindView(R.id.tv_girl_3)
    TextView mTvGirl3;
    @BindView(R.id.tv_girl_4)
    TextView mTvGirl4;
    @BindView(R.id.tv_girl_5)
    TextView mTvGirl5;
    @BindView(R.id.tv_girl_6)
    TextView mTvGirl6;
    @BindView(R.id.tv_boy_1)
    TextView mTvBoy1;
    @BindView(R.id.tv_boy_2)
    TextView mTvBoy2;
    @BindView(R.id.tv_boy_3)
    TextView mTvBoy3;
    @BindView(R.id.tv_boy_4)
    TextView mTvBoy4;
    @BindView(R.id.tv_boy_5)
    TextView mTvBoy5;
    @BindView(R.id.tv_boy_6)
    TextView mTvBoy6;
    @BindView(R.id.tv_public_1)
    TextView mTvPublic1;
    @BindView(R.id.tv_public_2)
    TextView mTvPublic2;
    @BindView(R.id.tv_public_3)
    TextView mTvPublic3;
    @BindView(R.id.tv_price_free)
    TextView mTvPriceFree;
    @BindView(R.id.tv_price_discount)
    TextView mTvPriceDiscount;
    @BindView(R.id.tv_status_update)
    TextView mTvStatusUpdate;
    @BindView(R.id.tv_status_finish)
    TextView mTvStatusFinish;
    @BindView(R.id.tv_reset)
    TextView mTvReset;
    @BindView(R.id.tv_do)
    TextView mTvDo;

    /**
     * Built in onClick's parent code path, the adapter is given this activity's SearchConfig, so
     * the adapter and the activity read one shared instance.
     */
    private MultiSearchAdapter searchAdapter;
    /**
     * Holds the current key, the page number and a map from filter name ("cate_name", "price",
     * "status") to the list of chosen values; created in initViews and mutated by input, paging
     * and the drawer.
     */
    private SearchConfig searchConfig;
    private Context mContext = this;
    private int counter = 0;
    /**
     * Most recent key first, and no key appears twice (see saveSearchHistory). The 10 is only the
     * initial capacity; nothing in this class trims the list to that size.
     */
    private List<String> searchHistory = new ArrayList<>(10);
    /**
     * Set just before a tag or suggestion writes its key into the edit text, so afterTextChanged
     * can tell that programmatic change apart and skip the suggestion request; it is cleared after
     * each text change.
     */
    private String pendingKey = "";
    /**
     * Filled once in initCategoryViews; updateCategoryFilter walks this list to redraw the
     * category tags.
     */
    private List<TextView> categoryViews = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler focusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mTitlebarEditCenter.setFocusable(true);
            mTitlebarEditCenter.setFocusableInTouchMode(true);
            mTitlebarEditCenter.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) mTitlebarEditCenter.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mTitlebarEditCenter, 0);
        }
    };
    /**
     * Last hot-word page received; null until the first response, and passed back to
     * nextPageHotWord so each refresh requests the page after it.
     */
    private SearchWord hotWord;

    public static void startDefault(Context context) {
        // Same as start, because startWithKey adds no extras for an empty key.
        NewSearchActivity.startWithKey(context, "");
    }

    /**
     * A non-empty key travels under "bundle_hot"; initViews shows it as the hint and also sets it
     * as the search key, so the user can search it without typing anything.
     */
    public static void startWithKey(Context context, String key) {
        Intent intent = new Intent(context, NewSearchActivity.class);
        if (key != null && !key.equals("")) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_hot", key);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        //将内容区域顶下来
        StatusBarUtils.fitViewToStatusBar(this, mLayoutTitle);
        // Default hint, replaced below when the intent carries a key.
        mTitlebarEditCenter.setHint("输入作者/书名");

        // The bundle key counts only when it is non-null and non-empty, matching what startWithKey
        // stores.
        Bundle bundle = getIntent().getExtras();
        searchConfig = new SearchConfig();
        if (bundle != null && bundle.getString("bundle_hot") != null && !"".equals(bundle.getString("bundle_hot"))) {
            mTitlebarEditCenter.setHint(bundle.getString("bundle_hot"));
            searchConfig.setKey(bundle.getString("bundle_hot"));
        }

        // The first search begins on page one and with reset() applied, which is the same call the
        // drawer's reset button makes before it redraws the filter views.
        searchConfig.setPage(1);
        searchConfig.reset();
        // This only requests focus; the keyboard is opened later by the delayed focusHandler
        // message from initData.
        mTitlebarEditCenter.requestFocus();

        // Initial state: the hot/history panel is shown, and the clear icon, the results and the
        // error layout are hidden.
        mImgClearSearch.setVisibility(View.GONE);
        mLayoutHotOrHistory.setVisibility(View.VISIBLE);
        mLayoutResult.setVisibility(View.GONE);
        mLayoutError.setVisibility(View.GONE);

        // History tags wrap to at most two lines and hot tags to at most three.
        mTagHistory.setMaxLines(2);
        mTagHot.setMaxLines(3);

        // Must run after searchConfig is created above, because the text listeners write the key
        // into it.
        initSearchInput();
        initDrawer();
        initRecyclerView();
        initCategoryViews();
    }

    private void initCategoryViews() {
        // The order here is the iteration order of updateCategoryFilter; every view added must
        // carry its category value as a tag.
        categoryViews.add(mTvGirl1);
        categoryViews.add(mTvGirl2);
        categoryViews.add(mTvGirl3);
        categoryViews.add(mTvGirl4);
        categoryViews.add(mTvGirl5);
        categoryViews.add(mTvGirl6);
        categoryViews.add(mTvBoy1);
        categoryViews.add(mTvBoy2);
        categoryViews.add(mTvBoy3);
        categoryViews.add(mTvBoy4);
        categoryViews.add(mTvBoy5);
        categoryViews.add(mTvBoy6);
        categoryViews.add(mTvPublic1);
        categoryViews.add(mTvPublic2);
        categoryViews.add(mTvPublic3);
    }

    private void initDrawer() {
        // Locked closed, the drawer cannot be swiped open; only onHeaderClick opens it. Once it is
        // open, the lock is lifted so it can be swiped shut, and it is locked again when it
        // closes.
        mLayoutParent.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mLayoutParent.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {

            }

            @Override
            public void onDrawerOpened(View view) {
                mLayoutParent.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View view) {
                mLayoutParent.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
        // 拦截侧滑栏上的点击，避免穿透到下层
        mLayoutRight.setOnClickListener(v -> {

        });
    }

    /**
     * 初始化搜索框输入监听
     */
    private void initSearchInput() {
        // Only IME_ACTION_SEARCH is handled: it moves to page one, calls reset() and searches. Any
        // other action returns false, leaving the default editor behaviour in place.
        mTitlebarEditCenter.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchConfig.setPage(1);
                searchConfig.reset();
                doSearch();
                handled = true;
            }
            return handled;
        });
        mTitlebarEditCenter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Guards against a text change that arrives when the view reference is null.
                if (mTitlebarEditCenter != null) {
                    mTitlebarEditCenter.setHint("输入作者/书名");
                    // The key follows the text on every edit, so doSearch and the stale-suggestion
                    // check in loadSuggestions both compare against what is on screen.
                    searchConfig.setKey(mTitlebarEditCenter.getText().toString());
                    //输入的内容不为空
                    if (!TextUtils.isEmpty(editable)) {
                        mImgClearSearch.setVisibility(View.VISIBLE);
                        // Moves the cursor to the end of the text; any exception from setSelection
                        // is ignored.
                        try {
                            int index = editable.length();
                            mTitlebarEditCenter.setSelection(index);
                        } catch (Exception e) {
                        }
                    } else {
                        // Clearing the text returns to the hot/history panel and hides the
                        // results.
                        mImgClearSearch.setVisibility(View.GONE);
                        mLayoutHotOrHistory.setVisibility(View.VISIBLE);
                        mLayoutResult.setVisibility(View.GONE);
                    }

                    // Suggestions are requested when the text is empty, which dismisses the popup,
                    // or when the text differs from pendingKey. For example, tapping the history
                    // tag "abc" sets pendingKey to "abc", so this change is skipped and the search
                    // runs directly; typing "abcd" afterwards does request suggestions.
                    if ("".equals(editable.toString()) || !pendingKey.equals(editable.toString())) {
                        loadSuggestions(searchConfig.getKey());
                    }
                    // pendingKey applies to a single text change only.
                    pendingKey = "";
                }
            }
        });
    }

    @Override
    public void initData() {
        // History comes from the database first. The loading dialog opened here is dismissed by
        // the hot-word callback, whether it succeeds or fails.
        super.initData();
        loadHistory();
        showLoadingDialog("");
        loadHotWords();
        focusHandler.sendEmptyMessageDelayed(0, 500);
    }

    private void initRecyclerView() {
        // Pull-to-refresh is off and load-more is on. Each load-more moves the config to the next
        // page and searches again with the same key and filters.
        mRecyclerResult.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerResult.setPullRefreshEnabled(false);
        mRecyclerResult.setLoadingMoreEnabled(true);
        mRecyclerResult.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                searchConfig.pageAdd();
                searchBooks(searchConfig);
            }
        });
        searchAdapter = new MultiSearchAdapter(mContext, new ItemTypeProvider<SearchItem>() {
            @Override
            public int getLayoutId(int itemType) {
                // The footer layout is the fallback for type 7 and for any type not listed. For
                // example, types 3, 6 and 9 share item_search_new, and types 5 and 8 share the
                // header layout.
                int res = R.layout.item_search_dan_footer;
                switch (itemType) {
                    case 0:
                        res = R.layout.item_search_new_header;
                        break;
                    case 1:
                        res = R.layout.item_search_match;
                        break;
                    case 2:
                        res = R.layout.item_search_tag_header;
                        break;
                    case 3:
                    case 6:
                    case 9:
                        res = R.layout.item_search_new;
                        break;
                    case 4:
                        res = R.layout.item_search_tag_footer;
                        break;
                    case 5:
                    case 8:
                        res = R.layout.item_search_dan_header;
                        break;
                    default:
                        break;
                }
                return res;
            }

            @Override
            public int getItemType(int position, SearchItem searchItem) {
                // The row type comes straight from the SearchItem, so item producers and this
                // switch must agree on the numbers.
                return searchItem.getType();
            }
        }) {
            @Override
            protected void onEmptyStateChanged(boolean isEmptyState) {
                // With no results, a toast is shown and the screen returns to the hot/history
                // panel; otherwise the result list replaces that panel.
                if (isEmptyState) {
                    CustomToast.show("暂无搜索结果");
                    mLayoutHotOrHistory.setVisibility(View.VISIBLE);
                    mLayoutResult.setVisibility(View.GONE);
                } else {
                    mLayoutHotOrHistory.setVisibility(View.GONE);
                    mLayoutResult.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onHeaderClick() {
                // Opens the drawer, which is otherwise locked closed, and first redraws every
                // filter group from the config so it shows the current selections.
                mLayoutParent.openDrawer(Gravity.END);
                updateCategoryFilter();
                updatePriceFilter();
                updateStatusFilter();
            }

            @Override
            protected SearchConfig getSearchConfig() {
                return searchConfig;
            }

            @Override
            protected void onBookAction(String bookId, int action) {
                if (action == 0) {
                    showLoadingDialog(getResources().getString(R.string.search_add_to_self));
                } else {
                    showLoadingDialog(getResources().getString(R.string.search_read_free_book));
                }
                //操作书籍，如果是添加到书架
                ModelFactory.getBookInfoModel().getBookInfo(bookId, new CommonCallback<BookInfo>() {
                    @Override
                    public void mustRun(Call<BookInfo> call) {
                        super.mustRun(call);
                        dismissLoading();
                    }

                    @Override
                    public void success(Call<BookInfo> call, Response<BookInfo> response) {
                        // The same action value chooses the follow-up; both follow-ups run on the
                        // background executor.
                        if (action == 0) {
                            addBookToShelf(response.body());
                        } else {
                            readFreeBook(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<BookInfo> call, Throwable t) {
                        super.onFailure(call, t);
                        // Failure shows the throwable's message as a toast.
                        ToastUtil.show(t.getMessage(), Toast.LENGTH_SHORT);
                    }
                });
            }
        };
        mRecyclerResult.setAdapter(searchAdapter);
    }

    @OnClick({
            R.id.titlebar_iv_left, R.id.img_clear_search, R.id.titlebar_search_right, R.id.layout_clear_history, R.id.text_clear_history,
            R.id.layout_refresh_hot, R.id.text_refresh_hot, R.id.tv_girl_1, R.id.tv_girl_2, R.id.tv_girl_3, R.id.tv_girl_4, R.id.tv_girl_5,
            R.id.tv_girl_6, R.id.tv_boy_1, R.id.tv_boy_2, R.id.tv_boy_3, R.id.tv_boy_4, R.id.tv_boy_5, R.id.tv_boy_6, R.id.tv_public_1,
            R.id.tv_public_2, R.id.tv_public_3, R.id.tv_price_free, R.id.tv_price_discount, R.id.tv_status_update, R.id.tv_status_finish,
            R.id.tv_reset, R.id.tv_do
    })
    public void onClick(View view) {
        // Each id in the @OnClick list is handled by one case below.
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                // Pending action logs are flushed before the screen closes.
                ActionLogger.getInstance().flush();
                finish();
                break;
            case R.id.img_clear_search:
                clearSearchInput();
                break;
            case R.id.titlebar_search_right:
                // The search icon behaves like the IME search key: page one, reset(), search.
                searchConfig.setPage(1);
                searchConfig.reset();
                doSearch();
                break;
            case R.id.text_clear_history:
            case R.id.layout_clear_history:
                clearHistory();
                break;
            case R.id.text_refresh_hot:
            case R.id.layout_refresh_hot:
                // Taps within 500 ms of the previous one, as judged by isFastClick, are ignored,
                // so repeated taps do not stack hot-word requests.
                if (!ActivityUtils.isFastClick(500L)) {
                    loadHotWords();
                }
                break;
            case R.id.tv_girl_1:
            case R.id.tv_girl_2:
            case R.id.tv_girl_3:
            case R.id.tv_girl_4:
            case R.id.tv_girl_5:
            case R.id.tv_girl_6:
            case R.id.tv_boy_1:
            case R.id.tv_boy_2:
            case R.id.tv_boy_3:
            case R.id.tv_boy_4:
            case R.id.tv_boy_5:
            case R.id.tv_boy_6:
            case R.id.tv_public_1:
            case R.id.tv_public_2:
            case R.id.tv_public_3:
                // Toggles the tag's value in the "cate_name" list: a selected view removes its
                // value and an unselected one adds it. Selection is then redrawn from the config
                // rather than flipped directly, so the view and the config cannot drift apart.
                if (view.isSelected()) {
                    searchConfig.pop("cate_name", view.getTag().toString());
                } else {
                    searchConfig.put("cate_name", view.getTag().toString());
                }
                updateCategoryFilter();
                break;
            case R.id.tv_price_free:
            case R.id.tv_price_discount:
                // The same toggle as categories, applied to the "price" list.
                if (view.isSelected()) {
                    searchConfig.pop("price", view.getTag().toString());
                } else {
                    searchConfig.put("price", view.getTag().toString());
                }
                updatePriceFilter();
                break;
            case R.id.tv_status_update:
            case R.id.tv_status_finish:
                // The same toggle, applied to the "status" list.
                if (view.isSelected()) {
                    searchConfig.pop("status", view.getTag().toString());
                } else {
                    searchConfig.put("status", view.getTag().toString());
                }
                updateStatusFilter();
                break;
            case R.id.tv_do:
                // Confirming the filters closes the drawer and searches from page one without
                // calling reset(), so the chosen filters apply to this search.
                mLayoutParent.closeDrawer(Gravity.END);
                searchConfig.setPage(1);
                doSearch();
                break;
            case R.id.tv_reset:
                // Calls reset() and then redraws all three groups so the views match the config
                // again.
                searchConfig.reset();
                updateCategoryFilter();
                updatePriceFilter();
                updateStatusFilter();
                break;
        }
    }

    private void updatePriceFilter() {
        // The list is null when no price filter has been stored, and that counts as nothing
        // selected. A selected view uses color_main; an unselected one uses color_333333.
        List<String> price = searchConfig.getConfig().get("price");
        mTvPriceDiscount.setSelected(price != null && price.contains(mTvPriceDiscount.getTag().toString()));
        mTvPriceDiscount.setTextColor(ContextCompat.getColor(mContext, price != null && price.contains(mTvPriceDiscount.getTag().toString()) ? R.color.color_main : R.color.color_333333));
        mTvPriceFree.setSelected(price != null && price.contains(mTvPriceFree.getTag().toString()));
        mTvPriceFree.setTextColor(ContextCompat.getColor(mContext, price != null && price.contains(mTvPriceFree.getTag().toString()) ? R.color.color_main : R.color.color_333333));
    }

    private void updateStatusFilter() {
        // Same rule as updatePriceFilter, applied to the two status views.
        List<String> status = searchConfig.getConfig().get("status");
        mTvStatusUpdate.setSelected(status != null && status.contains(mTvStatusUpdate.getTag().toString()));
        mTvStatusUpdate.setTextColor(ContextCompat.getColor(mContext, status != null && status.contains(mTvStatusUpdate.getTag().toString()) ? R.color.color_main : R.color.color_333333));
        mTvStatusFinish.setSelected(status != null && status.contains(mTvStatusFinish.getTag().toString()));
        mTvStatusFinish.setTextColor(ContextCompat.getColor(mContext, status != null && status.contains(mTvStatusFinish.getTag().toString()) ? R.color.color_main : R.color.color_333333));
    }

    private void updateCategoryFilter() {
        // For each category view, it is selected only if its tag value is in the "cate_name" list;
        // a missing list deselects them all.
        List<String> categories = searchConfig.getConfig().get("cate_name");
        for (TextView tv : categoryViews) {
            tv.setSelected(categories != null && categories.contains(tv.getTag().toString()));
            tv.setTextColor(ContextCompat.getColor(mContext, categories != null && categories.contains(tv.getTag().toString()) ? R.color.color_main : R.color.color_333333));
        }
    }

    private void doSearch() {
        // An empty key shows a toast and does not search or record history. Only the exact empty
        // string stops the search here, so a key of spaces still goes through.
        if ("".equals(searchConfig.getKey())) {
            ToastUtil.show("", Toast.LENGTH_SHORT);
        } else {
            saveSearchHistory(searchConfig.getKey());
            searchBooks(searchConfig);
        }
    }

    /**
     * 保存搜索历史，保存在数据库
     */
    private void saveSearchHistory(String key) {
        // Moves the key to the front without duplicating it, and each branch saves the whole list
        // to the database as JSON. For example, [b, a] becomes [a, b] when a is searched, and [c,
        // a, b] when c is searched next.
        if (searchHistory.size() == 0) {
            searchHistory.add(key);
            DBSearchService.updateSearchHistory(RetrofitManager.getGson().toJson(searchHistory));
        } else {
            if (!searchHistory.contains(key)) {
                searchHistory.add(0, key);
                DBSearchService.updateSearchHistory(RetrofitManager.getGson().toJson(searchHistory));
            } else {
                searchHistory.remove(key);
                searchHistory.add(0, key);
                DBSearchService.updateSearchHistory(RetrofitManager.getGson().toJson(searchHistory));
            }
        }
        showHistoryTags(searchHistory);
    }

    /**
     * 按当前搜索条件请求搜索结果
     */
    private void searchBooks(SearchConfig searchConfig) {
        // The loading dialog is shown only for page one; later pages rely on the list's load-more
        // indicator.
        if (searchConfig.getPage() == 1) {
            showLoadingDialog(getResources().getString(R.string.search_ing));
        }
        // An open suggestion popup is closed; its onDismiss brings back whichever panel it hid.
        if (suggestPopup != null) {
            suggestPopup.dismiss();
        }
        ModelFactory.getSearchResultModel().searchConfig(this, searchConfig, new DataCallback<List<SearchItem>>() {

            @Override
            public void onSuccess(List<SearchItem> items) {
                // Each successful result records a search task event for the current user. The
                // adapter is told whether this is page one, which separates a fresh list from a
                // later page.
                TaskHelp.addTaskEvent(new TaskGrowSearch(UserSession.getWeiboUid()));
                searchAdapter.updateItems(searchConfig.getPage() == 1, items);
            }

            @Override
            public void onEmpty() {
                dismissLoading();
                // An empty result closes the dialog and ends the list's loading state.
                mRecyclerResult.refreshComplete();
            }

            @Override
            public void onError(String type, String msg) {
                switch (type) {
                    // Only the "noMore" type is handled; msg is read with Boolean.valueOf, which
                    // gives true only for "true" in any letter case. Other error types are
                    // ignored.
                    case "noMore":
                        mRecyclerResult.setNoMore(Boolean.valueOf(msg));
                        break;
                }
            }
        });
    }

    /**
     * 清空输入框
     */
    private void clearSearchInput() {
        mImgClearSearch.setVisibility(View.GONE);
        // Setting the text to empty triggers afterTextChanged, which shows the hot/history panel
        // and dismisses the popup through loadSuggestions.
        mTitlebarEditCenter.setText("");
        mTitlebarEditCenter.setHint("输入书名/作者");
        // History is reloaded from the database, which also hides the results.
        loadHistory();
    }

    /**
     * 清除历史
     */
    private void clearHistory() {
        // Hides the history section, saves the now empty list, and redraws the tags from that
        // empty list.
        searchHistory.clear();
        mLayoutHistory.setVisibility(View.GONE);
        mTagHistory.removeAllViews();
        mTagHistory.setVisibility(View.GONE);
        DBSearchService.updateSearchHistory(RetrofitManager.getGson().toJson(searchHistory));
        showHistoryTags(searchHistory);
    }

    /**
     * 从数据库读取搜索历史并显示
     */
    private void loadHistory() {
        searchHistory.clear();
        // An empty string means nothing is stored. Otherwise Gson parses the JSON into a raw List,
        // which holds the saved key strings.
        String searchHistoryJson = DBSearchService.querySearchHistory();
        if (!"".equals(searchHistoryJson)) {
            List<String> temp = RetrofitManager.getGson().fromJson(searchHistoryJson, List.class);
            searchHistory.addAll(temp);
            showHistoryTags(searchHistory);
        }

        // History visibility follows the list size, so an empty list hides both the section and
        // its tags.
        if (searchHistory.size() == 0) {
            mLayoutHistory.setVisibility(View.GONE);
            mTagHistory.setVisibility(View.GONE);
        } else {
            mLayoutHistory.setVisibility(View.VISIBLE);
            mTagHistory.setVisibility(View.VISIBLE);
        }
        // Loading history always returns the screen to the hot/history panel.
        mLayoutHotOrHistory.setVisibility(View.VISIBLE);
        mLayoutResult.setVisibility(View.GONE);
    }

    /**
     * 显示历史搜索标签，可点击
     *
     * @param items 要显示历史搜索标签的数据
     */
    private void showHistoryTags(List<String> items) {
        mTagHistory.removeAllViews();
        // One layout-params object with 5dp margins is shared by every tag.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        int param = (int) getResources().getDimension(R.dimen.dimen_5dp);
        lp.setMargins(param, param, param, param);
        int paddingVer = getResources().getDimensionPixelSize(R.dimen.dimen_8dp);
        int paddingHor = getResources().getDimensionPixelSize(R.dimen.dimen_16dp);
        int len = items.size();

        for (int i = 0; i < len; i++) {
            TagViewSub item = new TagViewSub(this);
            item.setText(items.get(i));
            item.setTextSize(14);
            item.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
            item.setBackground(getResources().getDrawable(R.drawable.drawable_tag_normal));
            item.setLayoutParams(lp);
            // The key is kept in the view tag, and the click handler reads it back from there.
            item.setTag(items.get(i));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String item = (String) v.getTag();
                    // pendingKey is set before setText so that the text change skips the
                    // suggestion request, and the search runs directly.
                    pendingKey = item;
                    mTitlebarEditCenter.setText(item);
                    mTitlebarEditCenter.setSelection(item.length());
                    doSearch();
                }
            });
            mTagHistory.addView(item);
        }
    }


    /**
     * 请求热搜词
     */
    private void loadHotWords() {
        // The refresh icon spins without end while the request is pending. On either outcome,
        // setRepeatCount(0) lets the current turn finish and then stops the animation.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(mIvRefreshHot, "rotation", 0.0F, -180f, -360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();

        ModelFactory.getSearchWordModel().nextPageHotWord(hotWord, new ResponseListener<SearchWord>() {
            @Override
            public void onSuccess(SearchWord searchWord) {
                // This also closes the loading dialog opened in initData.
                dismissLoading();
                if (animator != null && animator.isRunning()) {
                    animator.setRepeatCount(0);
                }
                // The new page is stored before drawing, and later refreshes ask for the page
                // after it.
                hotWord = searchWord;
                showHotWords();
            }

            @Override
            public void onError(String message) {
                dismissLoading();
                if (animator != null && animator.isRunning()) {
                    animator.setRepeatCount(0);
                }
                ToastUtil.show("", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 显示热搜词标签，可点击
     *
     * @param items 要显示的数据
     */
    private void showHotTags(List<SearchWord.HotWordBean> items) {
        // Built the same way as showHistoryTags, except that the text and the tag are each entry's
        // word.
        mTagHot.removeAllViews();
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        int param = (int) getResources().getDimension(R.dimen.dimen_5dp);
        lp.setMargins(param, param, param, param);
        int paddingVer = getResources().getDimensionPixelSize(R.dimen.dimen_8dp);
        int paddingHor = getResources().getDimensionPixelSize(R.dimen.dimen_16dp);
        int len = items.size();

        for (int i = 0; i < len; i++) {
            TagViewSub item = new TagViewSub(this);
            item.setText(items.get(i).getWord());
            item.setTextSize(14);
            item.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
            item.setBackground(getResources().getDrawable(R.drawable.drawable_tag_normal));
            item.setLayoutParams(lp);
            item.setTag(items.get(i).getWord());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String item = (String) v.getTag();
                    // Same flow as a history tag: pendingKey skips suggestions, then the search
                    // runs.
                    pendingKey = item;
                    mTitlebarEditCenter.setText(item);
                    mTitlebarEditCenter.setSelection(item.length());
                    doSearch();
                }
            });
            mTagHot.addView(item);
        }
    }


    private void showHotWords() {
        // Relies on hotWord having been set by loadHotWords just before this call.
        showHotTags(hotWord.getHot_word());
    }

    private void readFreeBook(final BookInfo body) {
        // Database work runs on the background executor. Any exception becomes a failure toast
        // posted to the UI thread.
        BackgroundExecutor.getInstance().execute(() -> {
            try {
                openBookReader(body);
            } catch (Exception e) {
                runOnUiThread(() -> ToastUtil.show(mContext.getString(R.string.search_read_free_book_failure), Toast.LENGTH_SHORT));
            }
        });
    }

    private void addBookToShelf(final BookInfo body) {
        // Runs off the main thread, so every toast is posted through runOnUiThread. With book data
        // present, the steps are: convert and save the book, set IsUpdateList to "-1" for its id,
        // save the first chapter, notify forAddBook, count the add, and log it with the search
        // key. Missing book data or any exception shows the failure toast.
        BackgroundExecutor.getInstance().execute(() -> {
            try {
                if (body.getBooks() != null) {
                    Book book = ModelFactory.getBookInfoModel().getBook(body.getBooks());
                    DBBookService.saveBook(book, false);
                    DBBookService.updateBooksByBookid(new Property[]{DbBookDao.Properties.IsUpdateList},
                            new String[]{"-1"}, book.getBook_id());
                    ChapterModel.saveFirstChapter(body.getBooks());
                    ModelFactory.getAddExceptionModel().forAddBook(body.getBooks().getBookId());
                    SaveBookModel.addOneBook(mContext);
                    ActionLogger.getInstance().log("add", "", new String[]{"page", ""}, new String[]{"search?key=" + searchConfig.getKey(), book.getBook_id()});
                    runOnUiThread(() -> ToastUtil.show(mContext.getString(R.string.search_add_to_self_success), Toast.LENGTH_SHORT));
                } else {
                    runOnUiThread(() -> ToastUtil.show(mContext.getString(R.string.search_add_to_self_failure), Toast.LENGTH_SHORT));
                }
            } catch (Exception e) {
                runOnUiThread(() -> ToastUtil.show(mContext.getString(R.string.search_add_to_self_failure), Toast.LENGTH_SHORT));
            }
        });
    }


    private void openBookReader(final BookInfo body) {
        // Without book data, a failure toast is shown and nothing is opened.
        if (body.getBooks() == null) {
            runOnUiThread(() -> ToastUtil.show(mContext.getString(R.string.search_read_free_book_failure), Toast.LENGTH_SHORT));
            return;
        }
        // A book already in the shelf is not saved again; isInShelf keeps the state from before
        // any save and is passed on to the opened screen.
        boolean isInShelf = DBBookService.queryBooksInfoBybookid(body.getBooks().getBookId()) != null;
        if (!isInShelf) {
            Book book = ModelFactory.getBookInfoModel().getBook(body.getBooks());
            DBBookService.saveBook(book, false);
            DBBookService.updateBooksByBookid(new Property[]{DbBookDao.Properties.IsUpdateList},
                    new String[]{"-1"}, book.getBook_id());
        }
        ChapterModel.saveFirstChapter(body.getBooks());
        // When ActivityStack.count is 0 the reader opens directly; otherwise BookstoreActivity is
        // started with the book.
        if (ActivityStack.count == 0) {
            ReadActivity.startReader(mContext, body.getBooks().getBookId(), null, null, null, isInShelf);
        } else {
            BookstoreActivity.startWithBook(mContext, body.getBooks().getBookId(), null, null, null, isInShelf);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, against the currently focused view. Every event is still
        // passed to the normal dispatch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                hideKeyboardIfOutside(ev, v, this);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 触摸位置在获得焦点的输入框之外时隐藏软键盘
     *
     * @param ev       Touch ev
     * @param v        View
     * @param activity Activity
     */
    public static void hideKeyboardIfOutside(MotionEvent ev, View v, Activity activity) {
        try {
            if (v != null && v instanceof EditText) {
                int coordinates[] = {0, 0};
                v.getLocationInWindow(coordinates);
                float x1 = coordinates[0];
                float y1 = coordinates[1];
                float x2 = x1 + v.getWidth();
                float y2 = y1 + v.getHeight();
                if (ev.getRawX() < x1 || ev.getRawX() > x2
                        || ev.getY() < y1 || ev.getRawY() > y2) {
                    IBinder binder = v.getWindowToken();
                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Created lazily and set back to null in onDismiss, so each time suggestions return after a
     * dismissal a new popup is built.
     */
    private SuggestPopup suggestPopup;
    /**
     * The id of the panel hidden by the popup, or -1 when none is hidden; onDismiss uses it to
     * restore that panel.
     */
    private int hiddenViewId = -1;

    private void loadSuggestions(String key) {
        // A null or blank key only closes any open popup, with no request made.
        if (key == null || key.trim().isEmpty()) {
            if (suggestPopup != null) {
                suggestPopup.dismiss();
            }
            return;
        }
        ModelFactory.getSearchResultModel().getSearchSuggestBean(key, new CommonCallback<SearchSuggestBean>() {
            @Override
            public void success(Call<SearchSuggestBean> call, Response<SearchSuggestBean> response) {
                if (response.body().getData() != null && response.body().getData().getSuggest() != null) {
                    //查询联想的关键词与编辑框中不一致则不显示
                    if (!searchConfig.getKey().equals(response.body().getData().getKeyword()))
                        return;
                    List<SearchWordItemBean> items = new ArrayList<SearchWordItemBean>();
                    if (response.body().getData().getSuggest().getAuthorSuggest() != null && response.body().getData().getSuggest().getAuthorSuggest().size() > 0) {
                        // Only the first author suggestion is considered, and it is added, flagged
                        // true, only when it matches the current key. Every book suggestion is
                        // then added, flagged false.
                        String author = response.body().getData().getSuggest().getAuthorSuggest().get(0);
                        if (searchConfig.getKey().replaceAll("", "").equals(author)) {
                            items.add(new SearchWordItemBean(true, author));
                        }
                    }
                    if (response.body().getData().getSuggest().getBookSuggest() != null && response.body().getData().getSuggest().getBookSuggest().size() > 0) {
                        for (String book : response.body().getData().getSuggest().getBookSuggest()) {
                            items.add(new SearchWordItemBean(false, book));
                        }
                    }
                    // The popup opens only when at least one suggestion remains.
                    if (items.size() > 0) {
                        showSuggestPopup(searchConfig.getKey(), items);
                    }
                }
            }
        });
    }

    private synchronized void showSuggestPopup(String keyword, List<SearchWordItemBean> items) {
        if (suggestPopup == null) {
            initSuggestPopup();
        }
        // The popup is anchored to the title bar. Whichever panel is visible gets hidden and its
        // id recorded; if both were visible, the result panel's id is the one kept.
        suggestPopup.show(mLayoutTitle, keyword, items);
        if (mLayoutHotOrHistory.getVisibility() == View.VISIBLE) {
            mLayoutHotOrHistory.setVisibility(View.GONE);
            hiddenViewId = mLayoutHotOrHistory.getId();
        }
        if (mLayoutResult.getVisibility() == View.VISIBLE) {
            mLayoutResult.setVisibility(View.GONE);
            hiddenViewId = mLayoutResult.getId();
        }
    }

    private void initSuggestPopup() {
        suggestPopup = new SuggestPopup(mContext, mLayoutParent) {
            @Override
            protected void onSuggestionClick(String key) {
                // Picking a suggestion searches at once, with pendingKey set so the text change
                // does not start another suggestion lookup.
                pendingKey = key;
                mTitlebarEditCenter.setText(key);
                mTitlebarEditCenter.setSelection(key.length());
                doSearch();
            }

            @Override
            protected void onSuggestionFill(String key) {
                // Filling only writes the text and reopens the keyboard. pendingKey is not set, so
                // afterTextChanged requests suggestions for the filled text.
                mTitlebarEditCenter.setText(key);
                mTitlebarEditCenter.setSelection(key.length());
                focusHandler.sendEmptyMessage(0);
            }

            @Override
            protected void onDismiss() {
                // Brings back the hidden panel; the hot/history panel returns only while the
                // results are still hidden. Then the marker is cleared.
                suggestPopup = null;
                if (hiddenViewId != -1 && mLayoutHotOrHistory.getId() == hiddenViewId && mLayoutResult.getVisibility() == View.GONE) {
                    mLayoutHotOrHistory.setVisibility(View.VISIBLE);
                }
                if (hiddenViewId != -1 && mLayoutResult.getId() == hiddenViewId) {
                    mLayoutResult.setVisibility(View.VISIBLE);
                }
                hiddenViewId = -1;
            }
        };
    }
}
