/*
 * Shows a paged, filterable list of book lists, where the user picks one sort code and one
 * category code and each pick reloads page one from the booklist model. initViews reads the
 * starting category from the launch intent and builds the adapter, a header row of option labels,
 * and the scroll and paging listeners. initData then calls init2, which recolors every option
 * label, updates the summary text, resets the page and calls loadBooklists. loadBooklists fills
 * the shared booklistInfos list behind the adapter and tracks the page number, rolling it back
 * when a load-more request fails. A collapsed option bar fades in once the list scrolls past a
 * threshold, and tapping it opens the full option panel.
 */
package com.sina.book.ui.activity.bookstore.booklist;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.booklist.BooklistInfo;
import com.sina.book.engine.entity.net.booklist.BooklistStore;
import com.sina.book.engine.model.Booklist.BooklistModel;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.utils.display.ViewAnimationHelper;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.popup.booklist.BooklistMenuPopup;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 书单商城页
 */

public class BooklistStoreActivity extends BaseActivity {
    /**
     * Views bound by the generated ViewBinding class; the tv_option_* views here sit in the
     * activity layout, apart from the copies inflated into the list header.
     */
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
    @BindView(R.id.tv_option_handpick)
    TextView mTvOptionHandpick;
    @BindView(R.id.tv_option_lastissue)
    TextView mTvOptionLastissue;
    @BindView(R.id.tv_option_collect)
    TextView mTvOptionCollect;
    @BindView(R.id.tv_option_boy)
    TextView mTvOptionBoy;
    @BindView(R.id.tv_option_girl)
    TextView mTvOptionGirl;
    @BindView(R.id.tv_option_public)
    TextView mTvOptionPublic;
    @BindView(R.id.layout_options)
    LinearLayout mLayoutOptions;
    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;
    @BindView(R.id.layout_option_choose)
    LinearLayout mLayoutOptionChoose;

    /**
     * Distance in pixels (39 dp converted for the device) the list must scroll before the
     * collapsed option bar appears; the same distance again fades it to full opacity.
     */
    public static final int scrollThreshold = DensityUtil.dp2px(39.0F);

    /**
     * Created lazily by createPopup and set back to null when dismissed, so each showing uses a
     * new popup.
     */
    private BooklistMenuPopup optionPopup;
    /**
     * Labels inside the header view inflated into the list, not inside optionPopup; init2 recolors
     * them alongside the activity-level option views.
     */
    TextView popupHandpick;
    TextView popupLastissue;
    TextView popupCollect;
    TextView popupBoy;
    TextView popupGirl;
    TextView popupPublic;

    // 1代表精选，2代表最新，3代表收藏
    private String sortOption = "1";
    // 1代表男生，2代表女生，3代表出版
    private String categoryOption = "1";
    /**
     * Display texts joined by init2 into the summary, for example "精选·男生" for the defaults.
     */
    private String sortLabel = "精选";
    private String categoryLabel = "男生";

    /**
     * One-based page requested next; reset to 1 on refresh and on each option change, raised
     * before a load-more and lowered again if that request fails.
     */
    private int page = 1;

    private RcQuickAdapter adapter;

    /**
     * Backing list handed to the adapter; loadBooklists mutates it in place and then notifies the
     * adapter.
     */
    private List<BooklistInfo> booklistInfos = new ArrayList<>();

    private LinearLayoutManager layoutManager;

    /**
     * Launches the page with the category key that initViews reads back, either a numeric code or
     * a word alias such as "girl".
     */
    public static void start(Context context, String option) {
        Intent intent = new Intent(context, BooklistStoreActivity.class);
        intent.putExtra("intent_option", option);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_booklist_store;
    }

    @Override
    public void initViews() {
        // Reading the extra or switching on it can throw, for example when the intent carries no
        // extras; the exception is swallowed and the field defaults stay in use.
        try {
            categoryOption = getIntent().getExtras().getString("intent_option");
            // Maps each word alias to its numeric code, so "girl" and "2" both end as
            // categoryOption "2" with label "女生", and tags the page logger with the alias.
            switch (categoryOption) {
                case "1":
                case "boy":
                    categoryOption = "1";
                    categoryLabel = "男生";
                    getPageLogger().setPageTitle("书单boy");
                    getPageLogger().setTags(new String[]{"boy"});
                    break;
                case "2":
                case "girl":
                    categoryOption = "2";
                    categoryLabel = "女生";
                    getPageLogger().setPageTitle("书单girl");
                    getPageLogger().setTags(new String[]{"girl"});
                    break;
                case "3":
                case "pub":
                    categoryOption = "3";
                    categoryLabel = "出版";
                    getPageLogger().setPageTitle("书单pub");
                    getPageLogger().setTags(new String[]{"pub"});
                    break;
            }
        } catch (Exception e) {
            ;
        }

        // The right title icon is repointed to the menu drawable; tapping it opens optionPopup
        // through onViewClicked.
        mTitlebarTvCenter.setText("书单");
        mTitlebarTvRight.setVisibility(View.GONE);
        mTitlebarIvRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_booklist_menu));

        // The retry panel's button hides the panel and reloads page one as a refresh.
        mButtonBookstore.setOnClickListener(view -> {
            mLayoutBookstore.setVisibility(View.GONE);
            showLoading();
            loadBooklists(true); //刷新数据
        });

        layoutManager = new LinearLayoutManager(context);
        mList.setLayoutManager(layoutManager);
        // Each row is filled by BooklistModel and opens the detail page for its own item on tap.
        adapter = new RcQuickAdapter<BooklistInfo>(context, R.layout.item_booklist, booklistInfos) {
            @Override
            protected void convert(BaseRcAdapterHelper holder, BooklistInfo info) {
                BooklistModel.booklistInfo2Holder(BooklistStoreActivity.this.context,"booklist",info, holder.getItemView());

                holder.getItemView().setOnClickListener(v -> BooklistDetailActivity.start(BooklistStoreActivity.this.context,info));
            }
        };
        mList.setAdapter(adapter);

        //navigation
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_booklist_class, mList, false);
        // Header labels carry their option code as the view tag, so the tag becomes the code and
        // the text becomes the label; a label without a tag would throw here. Both listeners then
        // reload through init2.
        View.OnClickListener sortListener = v -> {
            sortOption = v.getTag().toString();
            sortLabel = ((TextView) v).getText().toString();
            init2();
        };
        View.OnClickListener categoryListener = view1 -> {
            categoryOption = view1.getTag().toString();
            categoryLabel = ((TextView) view1).getText().toString();
            init2();
        };

        popupHandpick = (TextView) view.findViewById(R.id.tv_option_handpick);
        popupLastissue = (TextView) view.findViewById(R.id.tv_option_lastissue);
        popupCollect = (TextView) view.findViewById(R.id.tv_option_collect);
        popupHandpick.setOnClickListener(sortListener);
        popupLastissue.setOnClickListener(sortListener);
        popupCollect.setOnClickListener(sortListener);
        popupBoy = (TextView) view.findViewById(R.id.tv_option_boy);
        popupGirl = (TextView) view.findViewById(R.id.tv_option_girl);
        popupPublic = (TextView) view.findViewById(R.id.tv_option_public);
        popupBoy.setOnClickListener(categoryListener);
        popupGirl.setOnClickListener(categoryListener);
        popupPublic.setOnClickListener(categoryListener);

        // Added as a list header, so it scrolls away with the rows and scrollOffset measures how
        // far it has gone.
        mList.addHeaderView(view);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A new drag collapses the expanded option panel with animation.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    toggleOptions(false, true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adds the same delta to a running offset kept in LogUtil, separate from this
                // activity's scrollOffset.
                LogUtil.setScrollOffset(LogUtil.getScrollOffset() + dy);
                scrollOffset += dy;
                if(scrollOffset >= scrollThreshold) {
                    mLayoutOptionChoose.setVisibility(View.VISIBLE);
                    // rate uses integer division, so it stays 0 until scrollOffset reaches twice
                    // the threshold; below that, alpha is the float fraction. With a threshold of
                    // 100 px, an offset of 150 gives rate 0 and alpha 0.5, and 200 gives rate 1
                    // and alpha 1.
                    float rate = (scrollOffset - scrollThreshold) / scrollThreshold;
                    if(rate < 1)
                        mLayoutOptionChoose.setAlpha((float)(scrollOffset - scrollThreshold) / (float)(scrollThreshold));
                    else
                        mLayoutOptionChoose.setAlpha(1);
                } else {
                    // Under the threshold the header is still in view, so the collapsed bar is
                    // hidden.
                    mLayoutOptionChoose.setVisibility(View.GONE);
                }
            }
        });
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page one and tells the page logger.
                page = 1;
                getPageLogger().setPage(1);
                loadBooklists(true);
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request; loadBooklists lowers it again if the
                // request fails.
                page++;
                loadBooklists(false);
            }
        });
    }

    /**
     * 初始加载数据
     */
    @Override
    public void initData() {
        super.initData();
        // The loading indicator shown here is dismissed in mustRun inside loadBooklists's
        // callback.
        showLoading();
        init2();
    }

    /**
     * Requests one page for the current category and sort codes; refresh is true when the page
     * should replace the list and false when it should be appended.
     */
    private void loadBooklists(final boolean refresh) {
        // Records the requested page number in the page logger before the request goes out.
        getPageLogger().setParams(new String[]{"page"}, new String[]{""+page});
        ModelFactory.getBooklistModel().getBooklistStore(categoryOption, sortOption, page, new CommonCallback<BooklistStore>() {
            @Override
            public void success(Call<BooklistStore> call, Response<BooklistStore> response) {
                // On refresh the old rows are cleared first, so page one does not repeat what was
                // shown.
                if (refresh)
                    booklistInfos.clear();
                booklistInfos.addAll( response.body().getData().getList());
                adapter.notifyDataSetChanged();
                // A refresh also jumps back to the top, so scrollOffset is reset to match, the
                // collapsed bar is hidden and the option panel is closed without animation.
                if (refresh) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    scrollOffset = 0;
                    mLayoutOptionChoose.setVisibility(View.GONE);
                    toggleOptions(false, false);
                }
                if (refresh)
                    mList.refreshComplete();
                else
                    mList.loadMoreComplete();
                // is_more from the response decides whether the list still offers load-more.
                mList.setNoMore(!response.body().getData().isIs_more());
            }

            @Override
            public void other(Call<BooklistStore> call, Response<BooklistStore> response) {
                // For a response not handled as success, this ends the pull indicator, and for a
                // load-more it undoes the page increment so the same page is asked for next time.
                if (refresh)
                    mList.refreshComplete();
                else {
                    page--;
                    mList.loadMoreComplete();
                }
                ToastUtil.show("数据异常：" + response.body().getStatus().getMsg());
            }

            @Override
            public void onFailure(Call<BooklistStore> call, Throwable t) {
                // With nothing loaded yet the retry panel appears; otherwise the rows stay and a
                // toast reports the network failure.
                if(booklistInfos.size() == 0)
                    mLayoutBookstore.setVisibility(View.VISIBLE);
                else
                    ToastUtil.show("数据获取失败，请检查网络");
                if (refresh)
                    mList.refreshComplete();
                else {
                    // Example: after page 2 is shown, a failed load-more for 3 sets page back to
                    // 2, and the next load-more asks for 3 again.
                    page--;
                    mList.loadMoreComplete();
                }
                // Called directly so the loading indicator is dismissed on failure too.
                mustRun(call);
            }

            @Override
            public void mustRun(Call<BooklistStore> call) {
                super.mustRun(call);
                dismissLoading();
            }
        });
    }

    /**
     * Pixels the list has scrolled since the last refresh, summed from onScrolled deltas and reset
     * to 0 when a refresh succeeds.
     */
    private int scrollOffset = 0;

    /**
     * Handlers for the activity-layout views wired by the generated binding; the header copies use
     * the listeners set up in initViews instead.
     */
    @OnClick({R.id.titlebar_iv_left, R.id.titlebar_iv_right, R.id.button_bookstore, R.id.tv_option_handpick, R.id.tv_option_lastissue, R.id.tv_option_collect, R.id.tv_option_boy, R.id.tv_option_girl, R.id.tv_option_public, R.id.layout_option_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.titlebar_iv_right:
                // With no popup held this opens one; otherwise it hides the popup if it is
                // showing, or shows it if it is not.
                togglePopup(optionPopup == null ? true : !optionPopup.isShowing());
                break;
            case R.id.button_bookstore:
                // initData shows the loading indicator and reloads through init2.
                initData();
                break;
            case R.id.tv_option_handpick:
            case R.id.tv_option_lastissue:
            case R.id.tv_option_collect:
                // Follows the same tag-as-code rule as the header listeners.
                sortOption = view.getTag().toString();
                sortLabel = ((TextView) view).getText().toString();
                init2();
                break;
            case R.id.tv_option_boy:
            case R.id.tv_option_girl:
            case R.id.tv_option_public:
                categoryOption = view.getTag().toString();
                categoryLabel = ((TextView) view).getText().toString();
                init2();
                break;
            case R.id.layout_option_choose:
                toggleOptions(true, true);
                break;
        }
    }

    /**
     * Highlights the label whose code equals the current sort or category code, in both the
     * activity option views and the header copies. It then writes the summary text and reloads
     * page one as a refresh.
     */
    private void init2() {
        mTvOptionHandpick.setTextColor(ContextCompat.getColor(context, "1".equals(sortOption) ? R.color.color_main : R.color.color_333333));
        mTvOptionLastissue.setTextColor(ContextCompat.getColor(context, "2".equals(sortOption) ? R.color.color_main : R.color.color_333333));
        mTvOptionCollect.setTextColor(ContextCompat.getColor(context, "3".equals(sortOption) ? R.color.color_main : R.color.color_333333));
        mTvOptionBoy.setTextColor(ContextCompat.getColor(context, "1".equals(categoryOption) ? R.color.color_main : R.color.color_333333));
        mTvOptionGirl.setTextColor(ContextCompat.getColor(context, "2".equals(categoryOption) ? R.color.color_main : R.color.color_333333));
        mTvOptionPublic.setTextColor(ContextCompat.getColor(context, "3".equals(categoryOption) ? R.color.color_main : R.color.color_333333));

        popupHandpick.setTextColor(ContextCompat.getColor(context, "1".equals(sortOption) ? R.color.color_main : R.color.color_333333));
        popupLastissue.setTextColor(ContextCompat.getColor(context, "2".equals(sortOption) ? R.color.color_main : R.color.color_333333));
        popupCollect.setTextColor(ContextCompat.getColor(context, "3".equals(sortOption) ? R.color.color_main : R.color.color_333333));
        popupBoy.setTextColor(ContextCompat.getColor(context, "1".equals(categoryOption) ? R.color.color_main : R.color.color_333333));
        popupGirl.setTextColor(ContextCompat.getColor(context, "2".equals(categoryOption) ? R.color.color_main : R.color.color_333333));
        popupPublic.setTextColor(ContextCompat.getColor(context, "3".equals(categoryOption) ? R.color.color_main : R.color.color_333333));
        mTvUserOptions.setText(sortLabel + "·" + categoryLabel);

        // 加载
        page = 1;
        showLoading();
        loadBooklists(true);
    }


    /**
     * When isShow is true this runs the show-from-top animation. Hiding runs hide-to-top when
     * animated, or sets GONE at once, as the post-refresh reset does.
     */
    private void toggleOptions(boolean isShow, boolean isNeedAnimation) {
        if (isShow)
            ViewAnimationHelper.showFromTop(mLayoutOptions, 400);
        else {
            if (isNeedAnimation)
                ViewAnimationHelper.hideToTop(mLayoutOptions, 400);
            else
                mLayoutOptions.setVisibility(View.GONE);
        }
    }


    /**
     * 弹出菜单
     */
    private void togglePopup(boolean isShow) {
        // Hiding dismisses and drops the popup, so the next show goes through createPopup again.
        if (optionPopup != null) {
            if (isShow)
                optionPopup.showAsDropDown(mTitlebarIvRight, 0, 0);
            else {
                optionPopup.dismiss();
                optionPopup = null;
            }
        } else if (isShow) {
            createPopup();
            optionPopup.showAsDropDown(mTitlebarIvRight, 0, 0);
        }
    }

    /**
     * 创建弹出菜单
     */
    private void createPopup() {
        // The popup is anchored on mLayoutParent; its initViews override calls togglePopup(false),
        // which dismisses and clears optionPopup when one is held and does nothing otherwise.
        optionPopup = new BooklistMenuPopup(context, mLayoutParent) {
            @Override
            protected void initViews() {
                togglePopup(false);
            }
        };
    }
}
