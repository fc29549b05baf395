/*
 * Shows a paged list of books for one category, filtered by options the user picks. The launching
 * intent supplies a title and a category id. initViews wires two filter views to one shared
 * listener: a floating panel and a copy inside the list header. initData loads the filter config
 * and the first page. Every filter change calls requestData(true), which resets paging and clears
 * the adapter, while scrolling past scrollThreshold fades in a compact bar that summarises the
 * selection and opens the floating panel.
 */
package com.sina.book.ui.activity.bookstore;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.adapter.ClassifyDetailAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.classify.ClassifyDetail;
import com.sina.book.engine.model.CatesModel;
import com.sina.book.ui.view.MultiFilterView;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.display.ViewAnimationHelper;
import com.sina.book.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ClassifyDetailActivity extends BaseActivity {

    @BindView(R.id.multiFilterView)
    MultiFilterView mMultiFilterView;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.titlebar_tv_right)
    TextView mTitlebarTvRight;
    @BindView(R.id.titlebar_layout_parent)
    LinearLayout mTitlebarLayoutParent;
    @BindView(R.id.list)
    XRecyclerView mList;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_button)
    TextView mTvButton;
    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.image_bookstore)
    ImageView mImageBookstore;
    @BindView(R.id.text_bookstore)
    TextView mTextBookstore;
    @BindView(R.id.button_bookstore)
    Button mButtonBookstore;
    @BindView(R.id.layout_bookstore)
    RelativeLayout mLayoutBookstore;
    @BindView(R.id.tv_user_options)
    TextView mTvUserOptions;
    @BindView(R.id.layout_option_choose)
    LinearLayout mLayoutOptionChoose;
    @BindView(R.id.layout_title)
    RelativeLayout mLayoutTitle;
    @BindView(R.id.layout_mulit_filter)
    LinearLayout mLayoutMulitFilter;

    MultiFilterView headerFilterView;
    ClassifyDetailAdapter adapter;
    MultiFilterView.OnChooseOptionChangeListener filterListener;
    /**
     * Last selection reported by either filter view, keyed by group in iteration order. It is null
     * until a filter reports a choice and is reset to null by initData; while null, requests carry
     * no options.
     */
    LinkedHashMap<MultiFilterView.FilterData.FilterGroup, List<MultiFilterView.FilterData.FilterGroup.FilterOption>> selectedOptions;
    LinearLayoutManager layoutManager;

    /**
     * Vertical distance in pixels the list has scrolled since the last refresh, summed from
     * onScrolled deltas and zeroed after each refresh scrolls back to the top.
     */
    private int scrollOffset = 0;
    /**
     * Static, so the value computed in initData carries over to later instances of this screen; it
     * starts at 39dp and is replaced once the filter config arrives.
     */
    public static int scrollThreshold = DensityUtil.dp2px(39);


    /**
     * Launches the screen; both extras must be non-empty, or initViews closes it straight away.
     */
    public static void start(Context context, String title, String id) {
        Intent intent = new Intent(context, ClassifyDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private String title = "";
    private String categoryId = "";
    /**
     * One-based page index sent with each request.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify_detail;
    }

    @Override
    public void initViews() {
        // getExtras() may be null, so the lookup is guarded; any failure leaves the fields empty
        // or null, and the check below catches that.
        try {
            title = getIntent().getExtras().getString("title");
            categoryId = getIntent().getExtras().getString("id");
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(categoryId)) {
            ToastUtil.show("数据异常，请重试");
            finish();
            return;
        }
        initTitleBar();

        // Created before initList, so bindHeaderFilter hands the header copy this same listener;
        // both filter views then feed one selection and trigger the same reload.
        filterListener = new MultiFilterView.OnChooseOptionChangeListener() {
            @Override
            public void onChooseOptionsSet(LinkedHashMap<MultiFilterView.FilterData.FilterGroup, List<MultiFilterView.FilterData.FilterGroup.FilterOption>> options) {
                selectedOptions = options;
                updateUserOptions();
            }

            @Override
            public void onChooseOptionsChanged() {
                requestData(true);
            }
        };
        mMultiFilterView.setChooseOptionChangeListener(filterListener);
        mLayoutMulitFilter.setVisibility(View.GONE);
        // Tapping the summary bar opens the floating filter panel with animation.
        mLayoutOptionChoose.setOnClickListener(view -> toggleFilterPanel(true, true));
        initList();
        // The retry button on the error layout reruns the full load of config plus first page.
        mButtonBookstore.setOnClickListener(view -> {
            mLayoutBookstore.setVisibility(View.GONE);
            initData();
        });
    }

    /**
     * Pushes the shared selection into both filter views so they stay in step, then builds the
     * summary text. Labels are collected in map order with duplicates dropped, the "全部" label is
     * skipped, and the rest are joined with "·". For example, labels 全部, A, B, A give "A·B", while
     * a selection of only 全部 falls back to "全部".
     */
    private void updateUserOptions() {
        if (selectedOptions == null)
            return;
        mMultiFilterView.setChooseOption(selectedOptions);
        headerFilterView.setChooseOption(selectedOptions);
        List<String> options = new ArrayList<>();
        for (Map.Entry<MultiFilterView.FilterData.FilterGroup, List<MultiFilterView.FilterData.FilterGroup.FilterOption>> entry : selectedOptions.entrySet()) {
            for (MultiFilterView.FilterData.FilterGroup.FilterOption option : entry.getValue())
                if (!options.contains(option.getLabel()))
                    options.add(option.getLabel());
        }
        StringBuilder builder = new StringBuilder();
        for (String option : options) {
            if (option.equals("全部"))
                continue;
            if (builder.length() > 0)
                builder.append("·");
            builder.append(option);
        }
        mTvUserOptions.setText(builder.length() == 0 ? "全部" : builder.toString());
    }

    private void initList() {
        layoutManager = new LinearLayoutManager(context);
        mList.setLayoutManager(layoutManager);
        mList.setPullRefreshEnabled(false);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any drag makes the floating panel slide away, so it does not cover the list
                // while the user scrolls.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    toggleFilterPanel(false, true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;

                // Fade in the floating option bar once the header filter has scrolled past the threshold
                if (scrollOffset >= scrollThreshold) {
                    mLayoutOptionChoose.setVisibility(View.VISIBLE);
                    // The integer quotient only tests whether the offset has gone a full threshold
                    // beyond it; below that, the float ratio is used. With a threshold of 100px,
                    // an offset of 150 gives 0 < 1, so alpha is 0.5; an offset of 250 gives 1, so
                    // alpha is capped at 1.
                    float alpha = (scrollOffset - scrollThreshold) / scrollThreshold < 1 ? (scrollOffset - scrollThreshold) / (float) scrollThreshold : 1;
                    mLayoutOptionChoose.setAlpha(alpha);
                } else {
                    mLayoutOptionChoose.setVisibility(View.GONE);
                }
            }
        });
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; both failure handlers decrement it again.
                page++;
                requestData(false);
            }
        });

        // The header filter is inflated against mList for layout params but not attached, so
        // addHeaderView can place it as the first list row.
        View filterView = LayoutInflater.from(context).inflate(R.layout.layout_mulit_filter, mList, false);
        bindHeaderFilter(filterView);
        mList.addHeaderView(filterView);
        adapter = new ClassifyDetailAdapter(context);
        mList.setAdapter(adapter);
    }

    private void bindHeaderFilter(View view) {
        headerFilterView = (MultiFilterView) view.findViewById(R.id.multiFilterView);
        headerFilterView.setChooseOptionChangeListener(filterListener);
    }

    private void initTitleBar() {
        mTitlebarTvCenter.setText(title);
        mTitlebarIvLeft.setOnClickListener(view -> finish());
        mTitlebarIvRight.setVisibility(View.GONE);
        mTitlebarTvRight.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // The selection is dropped so the first page after a (re)load is requested without
        // filters.
        selectedOptions = null;
        // The config result is handled on the UI thread via runOnUiThread. On success, both filter
        // views get the same option set and the threshold becomes groups × 38dp minus 30dp; for 3
        // groups that is 114dp − 30dp = 84dp. On failure the error layout shows.
        ModelFactory.getCatesModel().getConfig((success, errorMsg) ->
                runOnUiThread(() -> {
                    if (success) {
                        mMultiFilterView.setData(CatesModel.getMultiFilterViewOptions());
                        headerFilterView.setData(CatesModel.getMultiFilterViewOptions());
                        scrollThreshold = CatesModel.sConfig.size() * DensityUtil.dp2px(38) - DensityUtil.dp2px(30);
                    } else {
                        mLayoutBookstore.setVisibility(View.VISIBLE);
                    }
                }));
        // Issued right away rather than from the config callback, so the list loads alongside the
        // filter options.
        requestData(true);
    }

    private void requestData(final boolean refresh) {
        // A refresh restarts at page 1 and empties the adapter before the request, so results for
        // an old selection are not mixed with new ones.
        if (refresh) {
            showLoading();
            page = 1;
            mLayoutBookstore.setVisibility(View.GONE);
            adapter.clear();
        }

        ModelFactory.getCatesModel().getClassifyDetail(categoryId, selectedOptions, page, new CommonCallback<ClassifyDetail>() {
            @Override
            public void success(Call<ClassifyDetail> call, Response<ClassifyDetail> response) {
                // An empty cate_list ends paging: the footer switches to its no-more state and the
                // adapter is not touched, so after a refresh the cleared list stays empty.
                if (response.body().getData().getCate_list().size() == 0) {
                    mList.loadMoreComplete();
                    mList.setNoMore(true);
                } else {
                    adapter.updateDetail(refresh, response.body());
                    mList.loadMoreComplete();
                    mList.setNoMore(false);
                }

                // After a refresh the list jumps to the top, so the scroll offset, summary bar and
                // panel are reset to match; here the panel hides without animation.
                if (refresh) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    scrollOffset = 0;
                    mLayoutOptionChoose.setVisibility(View.GONE);
                    toggleFilterPanel(false, false);
                }
                dismissLoading();
            }

            @Override
            public void other(Call<ClassifyDetail> call, Response<ClassifyDetail> response) {
                super.other(call, response);
                // The error layout appears only when the list is empty; with items already shown,
                // only the toast reports the problem.
                if (adapter.getItemCount() == 0)
                    mLayoutBookstore.setVisibility(View.VISIBLE);
                ToastUtil.show(response.body().getStatus().getMsg());
                // A failed load-more rolls page back, so the next onLoadMore asks for the same
                // page again. For example, page 2 fails, page returns to 1, and the next scroll
                // increments it to 2.
                if (!refresh)
                    page--;
                mList.loadMoreComplete();
                dismissLoading();
            }

            @Override
            public void onFailure(Call<ClassifyDetail> call, Throwable t) {
                super.onFailure(call, t);
                if (adapter.getItemCount() == 0)
                    mLayoutBookstore.setVisibility(View.VISIBLE);
                ToastUtil.show("网络异常，请检查");
                // Same rollback as the non-success response path, with a fixed network-error
                // toast.
                if (!refresh)
                    page--;
                mList.loadMoreComplete();
                dismissLoading();
            }
        });
    }


    /**
     * Shows or hides the floating filter panel. Showing is always animated over 400ms; hiding
     * animates only when showAnim is true and is otherwise immediate.
     */
    private void toggleFilterPanel(boolean toBeVisible, boolean showAnim) {
        if (toBeVisible) {
            ViewAnimationHelper.showFromTop(mLayoutMulitFilter, 400);
        } else {
            if (showAnim)
                ViewAnimationHelper.hideToTop(mLayoutMulitFilter, 400);
            else
                mLayoutMulitFilter.setVisibility(View.GONE);
        }
    }
}
