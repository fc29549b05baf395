/*
 * A search results screen that opens with a keyword from its launch extra, runs a paged search and
 * lists matching books, with a recent-search list that appears only while the search box has
 * focus. Each new search, whether from the keyboard action, the search icon or a tapped history
 * entry, does the same steps: record the term, reset to page 1, query and hide the keyboard. The
 * result adapter and the history adapter wrap totalList and historyData directly, so each change
 * to those lists is followed by notifyDataSetChanged. History is kept as a JSON array under one
 * preference key, read in initData and rewritten on every change.
 */
package com.sina.book.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.api.RetrofitManager;
import com.sina.book.api.CallBack;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.search.net.SearchResult;
import com.sina.book.engine.model.SearchResultModel;
import com.sina.book.interfaces.CallBackFailListener;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.widget.dialog.LoadingDialog;
import com.sina.book.widget.toast.GlobalToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 搜索进入结果进行刷新历史
 */
public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_edit_center)
    EditText titlebarEditCenter;
    @BindView(R.id.titlebar_search_right)
    ImageView titlebarSearchRight;
    @BindView(R.id.xrv_search_history)
    XRecyclerView xrvSearchHistory;
    @BindView(R.id.xrv_search_result)
    XRecyclerView xrvSearchResult;
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;

    /**
     * Held as a field so the anonymous listeners and adapters below can use the activity as their
     * Context.
     */
    private Context context = this;
    RcQuickAdapter rcAdapterHistory;
    RcQuickAdapter rcAdapterResult;
    /**
     * The capacity of 10 matches the cap that refreshHistoryData keeps on the list.
     */
    private List<String> historyData = new ArrayList<>(10);
    private String title = "";
    private List<SearchResult.DataBean> totalList = new ArrayList<>();
    /**
     * Current result page, starting at 1; load-more raises it and every new search resets it to 1.
     */
    private int curpage = 1;
    private LoadingDialog dialog;
    /**
     * Footer holding the clear-history button; it is visible only while historyData has entries.
     */
    private View footerViewSearachHistory;
    /***
     * 进入该页面带的参数
     */
    public static void launch(Context context, String keys) {
        // The keyword goes in as a CharSequence extra under "keys" and is read back with getString
        // in initTitle.
        Intent intent = new Intent(context, SearchResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putCharSequence("keys", keys);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initViews() {
        initTitle();
        initRecyclerView();
        dialog = new LoadingDialog(context);
        // The dialog is shown for the first search, which initData starts.
        dialog.show(getResources().getString(R.string.search_ing));

        titlebarEditCenter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Accepts both the IME send action and a hardware Enter key-down; other editor
                // actions return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {

                    if ("".equals(titlebarEditCenter.getText().toString().trim())) {
                        GlobalToast.show(getResources().getString(R.string.search_thing));
                    } else {
                        // History is about to gain an entry, so the clear footer must become
                        // visible if the list was empty.
                        if (historyData.size() == 0) {
                            footerViewSearachHistory.setVisibility(View.VISIBLE);
                        }
                        // Moving focus to the title layout takes it off the edit box, whose focus
                        // listener then hides the history list.
                        layoutTitle.requestFocus();
                        // The untrimmed text is stored in history, while the query itself uses the
                        // trimmed text.
                        refreshHistoryData(titlebarEditCenter.getText().toString());
                        curpage = 1;
                        refreshSearchResult(titlebarEditCenter.getText().toString().trim());
                        closeKeyBoard();
                    }
                    return true;

                }
                return false;
            }
        });
    }

    /***
     * 搜索结果，历史列表 rv
     */
    private void initRecyclerView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        xrvSearchResult.setLayoutManager(new LinearLayoutManager(context));
        rcAdapterResult = new RcQuickAdapter<SearchResult.DataBean>(context,
                R.layout.item_search_result, totalList) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, final SearchResult.DataBean item) {
                helper.getTextView(R.id.tv_search_title).setText(item.getTitle());
                helper.getTextView(R.id.tv_search_author).setText(item.getCate_name() + "|" + item.getAuthor());
                helper.getTextView(R.id.tv_search_intro).setText(item.getIntro());
                ImageLoader.loadImage(context, item.getImg(), helper.getImageView(R.id.iv_search));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookDetailsActivity.start(context, item.getBook_id(),"SearchResultActivity");
                    }
                });
            }
        };
        xrvSearchResult.setAdapter(rcAdapterResult);

        // The history list starts hidden and is shown only by the edit box's focus listener.
        xrvSearchHistory.setVisibility(View.GONE);
        xrvSearchHistory.setLayoutManager(new LinearLayoutManager(context));
        xrvSearchHistory.setLoadingMoreEnabled(false);
        xrvSearchHistory.setPullRefreshEnabled(false);

        xrvSearchResult.setLoadingMoreEnabled(true);
        xrvSearchResult.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page of the query now in the box; if the request fails, the
                // failure handler steps curpage back.
                curpage++;
                refreshSearchResult(titlebarEditCenter.getText().toString().trim());
            }
        });
        xrvSearchResult.setPullRefreshEnabled(false);

        rcAdapterHistory = new RcQuickAdapter<String>(context,
                R.layout.label_ivstart_ivend, historyData) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, final String item) {
                helper.getTextView(R.id.label_tv_center).setText(item);
                // The right-hand icon only copies the entry into the search box without searching.
                helper.getImageView(R.id.label_iv_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titlebarEditCenter.setText(item);
                    }
                });
                // Tapping the row itself copies the entry and runs the full search path used by
                // the keyboard action and the search icon.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titlebarEditCenter.setText(item);
                        if ("".equals(titlebarEditCenter.getText().toString().trim())) {
                            GlobalToast.show(getResources().getString(R.string.search_thing));
                        } else {
                            //如果为刚开始没有历史查询，查询后显示清楚标签
                            if (historyData.size() == 0) {
                                footerViewSearachHistory.setVisibility(View.VISIBLE);
                            }
                            layoutTitle.requestFocus();
                            refreshHistoryData(titlebarEditCenter.getText().toString());
                            curpage = 1;
                            refreshSearchResult(titlebarEditCenter.getText().toString().trim());
                            closeKeyBoard();
                        }
                    }
                });
            }
        };
        xrvSearchHistory.setAdapter(rcAdapterHistory);

        // Inflating against the content view with attachToRoot false gives the footer layout
        // params without attaching it, so XRecyclerView can add it as a footer.
        footerViewSearachHistory = inflater.inflate(R.layout.footer_search_clear, (ViewGroup) findViewById(android.R.id.content), false);

        xrvSearchHistory.addFootView(footerViewSearachHistory);
        TextView clearHistory = (TextView) footerViewSearachHistory.findViewById(R.id.footer_search_clear);
        clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared list in place, so the adapter and the saved preference both
                // see it empty.
                historyData.clear();
                rcAdapterHistory.notifyDataSetChanged();
                footerViewSearachHistory.setVisibility(View.GONE);
                //更新sp
                PreferenceHelper.getInstance().putString("SEARCH_HISTORY", RetrofitManager.getGson().toJson(historyData));
            }
        });
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        Bundle bundle = getIntent().getExtras();
        // Reads the keyword passed by launch; the search itself starts later in initData.
        title = bundle.getString("keys");
        titlebarIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlebarSearchRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(titlebarEditCenter.getText().toString().trim())) {
                    GlobalToast.show(getResources().getString(R.string.search_thing));
                } else {
                    if (historyData.size() == 0) {
                        footerViewSearachHistory.setVisibility(View.VISIBLE);
                    }
                    layoutTitle.requestFocus();
                    refreshHistoryData(titlebarEditCenter.getText().toString());
                    curpage = 1;
                    refreshSearchResult(titlebarEditCenter.getText().toString().trim());
                    closeKeyBoard();
                }
            }
        });
        titlebarEditCenter.setText(title);

        titlebarEditCenter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The history list is visible exactly while the search box has focus.
                if (hasFocus) {
                    xrvSearchHistory.setVisibility(View.VISIBLE);
                } else {
                    xrvSearchHistory.setVisibility(View.GONE);
                }
            }
        });
    }

    /***
     * 实现父类响应
     */
    @Override
    public void initData() {
        // Relies on the adapters and footer that initViews creates, so initViews must already have
        // run.
        super.initData();
        String history = PreferenceHelper.getInstance().getString("SEARCH_HISTORY", "");
        if (!history.equals("")) {
            // Gson turns the stored JSON array back into a list of strings, which is appended to
            // the list the adapter already holds.
            historyData.addAll((List<String>) RetrofitManager.getGson().fromJson(history, List.class));
            rcAdapterHistory.notifyDataSetChanged();
        }
        if (historyData.size() != 0) {
            footerViewSearachHistory.setVisibility(View.VISIBLE);
        }
        // The first search uses the launch keyword at page 1.
        refreshSearchResult(title);
    }

    /***
     * 刷新搜索结果
     */
    private void refreshSearchResult(String search) {
        // Captures the page this request is for, so late responses can be checked against the
        // current page.
        final int page = curpage;
        new SearchResultModel().getSearchResultData(search, curpage, new CallBack<SearchResult>() {
            @Override
            public void mustRun(Call<SearchResult> call) {
                super.mustRun(call);
                xrvSearchResult.loadMoreComplete();
                // The dialog is shown only once, in initViews. Later searches find it already
                // dismissed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }

            @Override
            public void success(Call<SearchResult> call, Response<SearchResult> response) {
                // Drops a response whose page is no longer current; for example, a pending page 2
                // arriving after a new search reset curpage to 1 is ignored.
                if (page != curpage) {
                    return;
                }
                if (response.body().getData() != null && response.body().getData().size() > 0) {
                    // A first page replaces the old results and enables load-more again, since an
                    // earlier search may have disabled it.
                    if (curpage == 1) {
                        totalList.clear();
                        xrvSearchResult.setLoadingMoreEnabled(true);
                    }
                    totalList.addAll(response.body().getData());
                    // A page with fewer than 20 items is taken to be the last one, so load-more is
                    // turned off; a full page of 20 leaves it on.
                    if (response.body().getData().size() < 20) {
                        xrvSearchResult.setLoadingMoreEnabled(false);
                    }
                    rcAdapterResult.notifyDataSetChanged();

                    if (xrvSearchHistory.getVisibility() != View.GONE) {
                        xrvSearchHistory.setVisibility(View.GONE);
                    }
                } else if (page > 1) {
                    xrvSearchResult.setLoadingMoreEnabled(false);
                } else {
                    // An empty first page clears any earlier results and tells the user nothing
                    // matched.
                    totalList.clear();
                    rcAdapterResult.notifyDataSetChanged();
                    GlobalToast.show(getResources().getString(R.string.search_nothing));
                }
            }

            @Override
            public void other(Call<SearchResult> call, Response<SearchResult> response) {
                super.other(call, response);
                // A non-success response is handled like an empty result: the list is cleared and
                // the no-match message shown.
                totalList.clear();
                rcAdapterResult.notifyDataSetChanged();
                GlobalToast.show(getResources().getString(R.string.search_nothing));
            }
        }, new CallBackFailListener() {
            @Override
            public void callBackFailListener(Call call, Throwable t) {
                // Undoing the increment lets the next load-more ask for the same page; if page 3
                // fails, curpage goes back to 2 and the next load-more asks for 3 again.
                if (page > 1 && page == curpage) {
                    curpage--;
                }
                GlobalToast.show(getResources().getString(R.string.search_fail));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; every method that touches those views needs this binding to
        // have happened first.
        ButterKnife.bind(this);
    }

    /***
     * 刷新历史列表
     */
    private void refreshHistoryData(String data) {
        // Removes any earlier copy of the term so it appears once, at the front.
        for (int i = 0; i < historyData.size(); i++) {
            //如果相同删除
            if (data.equals(historyData.get(i))) {
                historyData.remove(i);
            }
        }
        // Keeps at most 10 entries: with 10 stored and a new term, index 9 is dropped to 9 entries
        // and the insert brings it back to 10.
        if (historyData.size() >= 10) {
            historyData.remove(9);
        }
        historyData.add(0, data);
        //更新sp
        PreferenceHelper.getInstance().putString("SEARCH_HISTORY", RetrofitManager.getGson().toJson(historyData));
        rcAdapterHistory.notifyDataSetChanged();
    }

    /***
     * 触发返回时如果当前为edit，返回键变为title的获取焦点
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consume;
        // Back while typing only moves focus away, which hides the history list, instead of
        // leaving the screen.
        if (titlebarEditCenter.isFocused() && keyCode == KeyEvent.KEYCODE_BACK) {
            layoutTitle.requestFocus();
            consume = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finish();
            consume = true;
        } else {
            consume = super.onKeyUp(keyCode, event);
        }
        return consume;
    }

    public void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flag 2 is the value of InputMethodManager.HIDE_NOT_ALWAYS.
        imm.hideSoftInputFromWindow(titlebarEditCenter.getWindowToken(), 2);
    }
}
