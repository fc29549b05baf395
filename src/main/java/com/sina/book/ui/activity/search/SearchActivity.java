/*
 * Search screen with a grid of hot search words and a list of up to ten recent queries, swapped as
 * the title edit field gains or loses focus. Submitting text (search icon, IME send or Enter) or
 * tapping a hot word puts the query at the front of the history through refreshHistoryData and
 * opens SearchResultActivity. refreshHistoryData saves the history as JSON under the
 * SEARCH_HISTORY preference, and initData and onRestart read it back. Both need rcAdapterHistory
 * and the footer that initRecyclerView creates. The hot-word header steps through pages with
 * curpage.
 */
package com.sina.book.ui.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.BaseRcQuickAdapter;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.api.RetrofitManager;
import com.sina.book.api.CallBack;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.SearchWord;
import com.sina.book.engine.model.SearchWordModel;
import com.sina.book.interfaces.CallBackFailListener;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.widget.toast.GlobalToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 搜索页面
 */

public class SearchActivity extends BaseActivity {

    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.xrv_search_history)
    XRecyclerView xrvSearchHistory;
    @BindView(R.id.titlebar_search_right)
    ImageView ivSearchRight;
    @BindView(R.id.titlebar_edit_center)
    EditText titleEditCenter;
    @BindView(R.id.xrv_search_hot)
    XRecyclerView xrvSearchHot;


    /**
     * Recent queries, newest first; the history adapter renders this same list, so every edit is
     * followed by notifyDataSetChanged.
     */
    private List<String> historyData = new ArrayList<>(10);
    private Context context = this;
    /**
     * Hot words of the current page; it backs rcAdapterHot and is refilled in place so the adapter
     * keeps its reference.
     */
    private List<SearchWord.HotWordBean> totalList = new ArrayList<>();
    /**
     * Clear-history footer, visible only while historyData is non-empty.
     */
    private View footerViewSearachHistory;
    /**
     * Hot-word page number; initData loads page 1 and the change-batch header advances it.
     */
    private int curpage = 1;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    RcQuickAdapter rcAdapterHot;
    RcQuickAdapter rcAdapterHistory;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing first stops the reload from appending the saved entries onto the ones already
        // held.
        historyData.clear();
        String temp = PreferenceHelper.getInstance().getString("SEARCH_HISTORY", "");
        if (!temp.equals("")) {
            // Gson decodes into a raw List; the JSON array of strings written by
            // refreshHistoryData comes back as String elements.
            historyData.addAll(RetrofitManager.getGson().fromJson(temp, List.class));
            rcAdapterHistory.notifyDataSetChanged();
        }
        if (historyData.size() == 0) {
            footerViewSearachHistory.setVisibility(View.GONE);
        } else {
            footerViewSearachHistory.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {
        initTitle();
        initRecyclerView();
    }

    private void initTitle() {
        titlebarIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivSearchRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input only shows a toast; otherwise the untrimmed text
                // is stored in history and sent as the query.
                if (TextUtils.isEmpty(titleEditCenter.getText().toString().trim())) {
                    GlobalToast.show((Activity) context, getResources().getString(R.string.search_not_empty));
                } else {
                    refreshHistoryData(titleEditCenter.getText().toString());
                    if (historyData.size() == 0) {
                        footerViewSearachHistory.setVisibility(View.GONE);
                    } else {
                        footerViewSearachHistory.setVisibility(View.VISIBLE);

                    }
                    SearchResultActivity.launch(context, String.valueOf(titleEditCenter.getText()));

                }
            }
        });
        initEditView();
    }

    private void initRecyclerView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //热点
        xrvSearchHot.setLayoutManager(new GridLayoutManager(context, 3));
        xrvSearchHot.setLoadingMoreEnabled(false);
        xrvSearchHot.setPullRefreshEnabled(false);
        rcAdapterHot = new RcQuickAdapter<SearchWord.HotWordBean>(context, R.layout.item_search_hot, totalList) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, SearchWord.HotWordBean item) {
                helper.getTextView(R.id.tv_search_word).setText(item.getWord());

            }
        };
        rcAdapterHot.setOnItemClickListener(new BaseRcQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                refreshHistoryData(totalList.get(position).getWord());
                SearchResultActivity.launch(context, totalList.get(position).getWord());
            }
        });
        xrvSearchHot.setAdapter(rcAdapterHot);
        //换一换按钮
        View headerViewSearchHot = inflater.inflate(R.layout.header_search_hot, null);
        LinearLayout layoutUpdateHot = (LinearLayout) headerViewSearchHot.findViewById(R.id.layout_updatehot);
        layoutUpdateHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages run 1 through 21 and then wrap: from 20 it goes to 21, and from 21 back to
                // 1.
                if (curpage <= 20) {
                    curpage++;
                } else {
                    curpage = 1;
                }
                new SearchWordModel().getSearchWordData(curpage, new CallBack<SearchWord>() {

                    @Override
                    public void success(Call<SearchWord> call, Response<SearchWord> response) {
                        // A non-empty page replaces the grid. An empty page means the pages have
                        // run out, so curpage resets to 1 and page 1 is fetched again. If that
                        // page is also empty, the current words stay.
                        if (response.body().getHot_word().size() > 0) {
                            totalList.clear();
                            totalList.addAll(response.body().getHot_word());
                            rcAdapterHot.notifyDataSetChanged();
                        }
                        if (response.body().getHot_word().size() == 0) {
                            curpage = 1;
                            new SearchWordModel().getSearchWordData(curpage, new CallBack<SearchWord>() {

                                @Override
                                public void success(Call<SearchWord> call, Response<SearchWord> response) {
                                    if (response.body().getHot_word().size() > 0) {
                                        totalList.clear();
                                        totalList.addAll(response.body().getHot_word());
                                        rcAdapterHot.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }


                    @Override
                    public void onFailure(Call<SearchWord> call, Throwable t) {
                        GlobalToast.show((Activity) context, "网络异常，请检查网络");

                    }
                });
            }
        });
        xrvSearchHot.addHeaderView(headerViewSearchHot);

        //历史
        xrvSearchHistory.setVisibility(View.GONE);
        xrvSearchHistory.setLayoutManager(new LinearLayoutManager(context));
        xrvSearchHistory.setLoadingMoreEnabled(false);
        xrvSearchHistory.setPullRefreshEnabled(false);
        // The adapter holds historyData itself, so refreshHistoryData and the clear footer only
        // edit the list and notify.
        rcAdapterHistory = new RcQuickAdapter<String>(context, R.layout.label_ivstart_ivend, historyData) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, final String item) {
                helper.getTextView(R.id.label_tv_center).setText(item);
                // A row tap fills the field and searches but leaves the history order unchanged;
                // the right icon only copies the text into the field for editing.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titleEditCenter.setText(item);
                        SearchResultActivity.launch(context, item);
                    }
                });
                helper.getImageView(R.id.label_iv_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titleEditCenter.setText(item);

                    }
                });
            }
        };
        xrvSearchHistory.setAdapter(rcAdapterHistory);


        //清空历史
        footerViewSearachHistory = inflater.inflate(R.layout.footer_search_clear, (ViewGroup) findViewById(android.R.id.content), false);
        xrvSearchHistory.addFootView(footerViewSearachHistory);
        TextView clearHistory = (TextView) footerViewSearachHistory.findViewById(R.id.footer_search_clear);
        clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyData.clear();
                rcAdapterHistory.notifyDataSetChanged();
                footerViewSearachHistory.setVisibility(View.GONE);
                // Writes an empty JSON array rather than removing the key, so later loads find a
                // non-empty string that decodes to no entries.
                PreferenceHelper.getInstance().putString("SEARCH_HISTORY", RetrofitManager.getGson().toJson(historyData));

            }
        });


    }

    private void initEditView() {
        titleEditCenter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus shows history in place of hot words; losing focus swaps them back.
                if (hasFocus) {
                    xrvSearchHot.setVisibility(View.GONE);
                    xrvSearchHistory.setVisibility(View.VISIBLE);
                } else {
                    xrvSearchHistory.setVisibility(View.GONE);
                    xrvSearchHot.setVisibility(View.VISIBLE);
                }
            }
        });
        titleEditCenter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME send action or a hardware Enter key-down; any other action
                // returns false and is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
                        .getAction() == KeyEvent.ACTION_DOWN)) {
                    if (TextUtils.isEmpty(titleEditCenter.getText().toString().trim())) {
                        GlobalToast.show((Activity) context, getResources().getString(R.string.search_not_empty));

                    } else {
                        refreshHistoryData(titleEditCenter.getText().toString());
                        if (historyData.size() == 0) {
                            footerViewSearachHistory.setVisibility(View.GONE);
                        } else {
                            footerViewSearachHistory.setVisibility(View.VISIBLE);

                        }
                        SearchResultActivity.launch(context, String.valueOf(titleEditCenter.getText()));

                    }
                    return true;

                }
                return false;
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        String temp = PreferenceHelper.getInstance().getString("SEARCH_HISTORY", "");
        if (!temp.equals("")) {
            historyData.addAll(RetrofitManager.getGson().fromJson(temp, List.class));
            rcAdapterHistory.notifyDataSetChanged();
        }
        if (historyData.size() == 0) {
            footerViewSearachHistory.setVisibility(View.GONE);
        } else {
            footerViewSearachHistory.setVisibility(View.VISIBLE);

        }
        // Fetches page 1 and appends to totalList, which is still empty on first load.
        new SearchWordModel().getSearchWordData(curpage, new CallBack<SearchWord>() {
            @Override
            public void success(Call<SearchWord> call, Response<SearchWord> response) {
                totalList.addAll(response.body().getHot_word());
                rcAdapterHot.notifyDataSetChanged();
            }
        }, new CallBackFailListener() {
            @Override
            public void callBackFailListener(Call call, Throwable t) {
                GlobalToast.show((Activity) context, getResources().getString(R.string.search_fail));
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Moves a query to the front: earlier copies are removed, the tenth entry is dropped when ten
     * are held, the query is inserted at index 0, then the list is saved and redrawn. With [b, a,
     * c], searching a gives [a, b, c].
     */
    private void refreshHistoryData(String history) {
        for (int i = 0; i < historyData.size(); i++) {
            if (history.equals(historyData.get(i))) {
                historyData.remove(i);
            }
        }
        // The size check runs after duplicates are removed, so repeating a stored query never
        // evicts another; with ten distinct entries a new query drops the one at index 9.
        if (historyData.size() >= 10) {
            historyData.remove(9);
        }
        historyData.add(0, history);
        PreferenceHelper.getInstance().putString("SEARCH_HISTORY", RetrofitManager.getGson().toJson(historyData));
        rcAdapterHistory.notifyDataSetChanged();
    }


}
