/*
 * Drives a two-pane ranking screen: the left list holds the rank categories for the section that
 * getRankType returns, and the right list pages through the books of the chosen rank. Picking a
 * category either opens its H5 page or sets rankType and sortType and refreshes the right list,
 * while the week bar's popup changes only sortType. Every fetch goes through loadRankBooks with
 * the section, rankType, sortType and page. Its callbacks fill the shared books and headItems
 * lists in place, because the adapter and the popup read those same lists. The first load waits in
 * lazyLoad until the views exist and the fragment is visible.
 */
package com.sina.book.ui.fragment.rankfragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.adapter.basercadapter.BaseRcAdapterHelper;
import com.sina.book.adapter.basercadapter.RcQuickAdapter;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseFragment;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.rank.RankConfig;
import com.sina.book.engine.entity.rank.RankListInfoBean;
import com.sina.book.engine.entity.rank.RankTypeConstants;
import com.sina.book.ui.activity.bookstore.H5SecondaryActivity;
import com.sina.book.ui.activity.bookstore.bookdetail.BookDetailActivity;
import com.sina.book.ui.view.tag.TagHelper;
import com.sina.book.ui.view.tag.TagView;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.utils.display.ViewAnimationHelper;
import com.sina.book.widget.rank.RankMenuPopup;
import com.sina.book.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BaseRankFragment extends BaseFragment {

    @BindView(R.id.recycler_view_left)
    XRecyclerView mRecyclerViewLeft;
    @BindView(R.id.recycler_view_right)
    XRecyclerView mRecyclerViewRight;
    @BindView(R.id.layout_bookstore)
    RelativeLayout mLayoutBookstore;
    @BindView(R.id.button_bookstore)
    Button mButtonBookstore;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.layout_week_rank)
    RelativeLayout mLayoutWeekRank;
    @BindView(R.id.iv_week_rank_arrow)
    ImageView mIvWeekRankArrow;
    @BindView(R.id.tv_week_rank)
    TextView mTvWeekRank;
    @BindView(R.id.layout_parent)
    LinearLayout layoutParent;

    /**
     * Replaced in initView before the adapters are created, so the left adapter is built on the
     * loaded list.
     */
    private List<RankConfig.DataBean.ModuleRankBean> rankConfigs = new ArrayList<>();
    RcQuickAdapter leftAdapter;
    RcQuickAdapter rightAdapter;
    private LinearLayoutManager leftLayoutManager;
    private LinearLayoutManager rightLayoutManager;

    /**
     * Compared with helper.getPosition() when rows are bound, which is why onRankSelected stores pos + 1.
     */
    private int selectedIndex = 1;

    /**
     * Query values sent with every fetch; onRankSelected rewrites both, and the week popup
     * rewrites sortType.
     */
    private String rankType = "click";
    private String sortType = "week";

    /**
     * Backing list of the right adapter; it is only cleared and appended to, never reassigned, so
     * the adapter keeps seeing its contents.
     */
    private List<RankListInfoBean.DataBean.BooksBean> books = new ArrayList<>();

    /**
     * Page to request next, starting at 1; load-more raises it before fetching, and a failed
     * load-more lowers it back.
     */
    private int page = 1;
    /**
     * True when the last response had no books; mustRun uses it to set the end-of-list footer and
     * to decide on the empty layout.
     */
    private boolean noMoreData = false;
    private boolean viewCreated = false;
    /**
     * Makes the first load in lazyLoad happen only once; viewCreated keeps that load from running
     * before the views are bound.
     */
    private boolean lazyLoaded = false;

    /**
     * True for a fresh first-page load, which tells success to clear books before appending and
     * tells onFailure not to step page back.
     */
    private boolean refreshing;

    /**
     * The week and sort choices from the last response, shown in the popup; the first entry
     * flagged as selected supplies the bar's label.
     */
    private List<RankListInfoBean.DataBean.HeadBean> headItems = new ArrayList<>();

    private RankMenuPopup weekPopup;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank_type;
    }

    @Override
    public void initView(View view) {
        // The categories must be loaded before initRecyclerViews hands the list to the left
        // adapter, and viewCreated must be set before lazyLoad checks it.
        rankConfigs = RankTypeConstants.getRankNames(getRankType());
        initEmptyView();
        initRecyclerViews();
        viewCreated = true;
        lazyLoad();
    }

    private void initEmptyView() {
        mIvEmpty.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_digest_empty));
        mTvEmpty.setText("您浏览的内容为空");
        // The retry button uses the right list's refresh, the same path that pulling down uses.
        mButtonBookstore.setOnClickListener(v -> mRecyclerViewRight.refresh());
    }

    private void reloadBooks() {
        // Page 1 together with refreshing set means the response replaces the list instead of
        // extending it.
        page = 1;
        refreshing = true;
        loadRankBooks();
    }

    private void initRecyclerViews() {
        leftLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewLeft.setLayoutManager(leftLayoutManager);
        leftAdapter = new RcQuickAdapter<RankConfig.DataBean.ModuleRankBean>(getActivity(),
                R.layout.item_layout_rank_left, rankConfigs) {

            @Override
            protected void convert(BaseRcAdapterHelper helper, RankConfig.DataBean.ModuleRankBean rankBean) {
                helper.getTextView(R.id.tv_name).setText(rankBean.getRank_name());
                // The highlighted row gets the underline and a disabled label, and every other row
                // is reset, because rows are recycled.
                if (selectedIndex == helper.getPosition()) {
                    helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.tv_name).setEnabled(false);
                } else {
                    helper.getView(R.id.view_line).setVisibility(View.GONE);
                    helper.getTextView(R.id.tv_name).setEnabled(true);
                }
            }
        };
        // The category list never pages or pulls to refresh; only the book list does.
        mRecyclerViewLeft.setPullRefreshEnabled(false);
        mRecyclerViewLeft.setLoadingMoreEnabled(false);
        mRecyclerViewLeft.setAdapter(leftAdapter);
        mRecyclerViewLeft.setOverScrollMode(View.OVER_SCROLL_NEVER);
        leftAdapter.setOnItemClickListener((view, pos) -> onRankSelected(pos));


        rightLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewRight.setLayoutManager(rightLayoutManager);
        rightAdapter = new RcQuickAdapter<RankListInfoBean.DataBean.BooksBean>(getActivity(),
                R.layout.layout_one_book_rank, books) {

            @Override
            protected void convert(BaseRcAdapterHelper baseRcAdapterHelper, RankListInfoBean.DataBean.BooksBean bean) {
                ImageView iv = baseRcAdapterHelper.getImageView(R.id.iv_class_rank);
                if (iv != null) {
                    // Positions 1 to 4 get the matching top badge, and positions from 5 up hide
                    // the badge.
                    if (baseRcAdapterHelper.getPosition() < 5) {
                        iv.setVisibility(View.VISIBLE);
                        switch (baseRcAdapterHelper.getPosition()) {
                            case 1:
                                iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_rank_top_1));
                                break;
                            case 2:
                                iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_rank_top_2));
                                break;
                            case 3:
                                iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_rank_top_3));
                                break;
                            case 4:
                                iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_rank_top_4));
                                break;
                        }
                    } else {
                        iv.setVisibility(View.GONE);
                    }

                }

                ImageLoader.loadImage(context, bean.getCover(),
                        baseRcAdapterHelper.getImageView(R.id.module_one_book_icon));

                baseRcAdapterHelper.getTextView(R.id.module_one_book_bookname).setText(bean.getShort_name());
                baseRcAdapterHelper.getTextView(R.id.module_one_book_book_t_a).setText(bean.getCateWithAuthor());
                TagView tagView = (TagView) baseRcAdapterHelper.getView(R.id.module_one_book_book_tag);
                List<String> tags = new ArrayList<>();
                tags.add(bean.getStatus_name());
                // Word count in units of ten thousand: 8000 gives 0.8 and the fixed
                // under-ten-thousand label, while 25000 gives 2.5, so integer division shows 2
                // followed by the unit label.
                String word_count_str = (bean.getWord_count() / 10000f) < 1 ? "小于1万字" : bean.getWord_count() /
                        10000 + "万字";
                tags.add(word_count_str);
                List<String> tagNames = bean.getTag_list();
                // The status and word-count labels are merged with the book's own tag list before
                // the tag view is filled.
                TagHelper.fillTagList(tagView, context, TagHelper.mergeTagStates(tagNames, tags));

            }
        };
        rightAdapter.setOnItemClickListener((view, pos) -> onBookSelected(pos));
        mRecyclerViewRight.setAdapter(rightAdapter);
        mRecyclerViewRight.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerViewRight.setPullRefreshEnabled(true);
        mRecyclerViewRight.setLoadingMoreEnabled(true);
        mRecyclerViewRight.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                reloadBooks();
            }

            @Override
            public void onLoadMore() {
                // The next page is fetched with refreshing off, so its results are appended; if it
                // fails, onFailure steps page back, e.g. a failed page 3 returns page to 2 and the
                // next load-more asks for 3 again.
                page++;
                refreshing = false;
                loadRankBooks();
            }
        });
    }

    public void loadRankBooks() {
        // Hides the retry layout at the start of every load; onFailure shows it again only when no
        // books are loaded.
        mLayoutBookstore.setVisibility(View.GONE);
        ModelFactory.getRankListModel().getRankListBooks(getRankType(), rankType, sortType, page, new CommonCallback<RankListInfoBean>() {

            @Override
            public void success(Call<RankListInfoBean> call, Response<RankListInfoBean> response) {
                RankListInfoBean.DataBean data = response.body().getData();
                // Null data, null books or an empty page all count as the end of the list.
                noMoreData = ((data == null) || (data.getBooks() == null) || (data.getBooks().size() == 0));
                if (data != null) {
                    if (refreshing) {
                        // The clear sits inside the data check, so a refresh whose response has no
                        // data leaves the old books on screen.
                        books.clear();
                    }
                    if (data.getBooks() != null) {
                        books.addAll(data.getBooks());
                    }
                    rightAdapter.notifyDataSetChanged();

                    headItems.clear();
                    // The head entries are replaced on every response, including load-more pages.
                    headItems.addAll(data.getHead());

                    for (int i = 0; i < headItems.size(); i++) {
                        if (headItems.get(i).isSelect()) {
                            mTvWeekRank.setText(headItems.get(i).getTitle());
                            break;
                        }
                    }
                    // With at most one choice the week bar slides away over 1000 ms; otherwise it
                    // slides in over 400 ms.
                    if (headItems.size() <= 1) {
                        ViewAnimationHelper.hideToTop(mLayoutWeekRank, 1000L);
                    } else {
                        ViewAnimationHelper.showFromTop(mLayoutWeekRank, 400L);
                    }
                }
            }

            @Override
            public void onFailure(Call<RankListInfoBean> call, Throwable t) {
                // A cancelled call stays silent, so the retry toast appears only for real
                // failures.
                if (!call.isCanceled()) {

                    ToastUtil.show("网络异常，请重试");
                }
                if (!refreshing && page > 1) {
                    page--;
                }
                // Called here so the spinners stop and the week bar becomes clickable again after
                // a failure as well.
                mustRun(call);
                if (books.size() == 0) {
                    mLayoutBookstore.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void mustRun(Call<RankListInfoBean> call) {
                mRecyclerViewRight.loadMoreComplete();
                mRecyclerViewRight.refreshComplete();
                // Shows the end-of-list footer when the last page was empty; the empty layout
                // appears only if there are also no categories.
                mRecyclerViewRight.setNoMore(noMoreData);
                if (noMoreData) {
                    if (rankConfigs.size() == 0) mEmptyLayout.setVisibility(View.VISIBLE);
                }
                // Re-enables the week bar that onRankSelected disabled before starting this fetch.
                mLayoutWeekRank.setClickable(true);
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Runs the first load only once, and only after initView has bound the views and the
        // fragment is visible; userVisible comes from BaseFragment.
        if (viewCreated && userVisible && !lazyLoaded) {
            lazyLoaded = true;
            mRecyclerViewRight.refresh();
        }
    }

    private void onRankSelected(int pos) {
        if (rankConfigs.get(pos) == null) return;
        // The two ranks named by these literals leave the highlight where it is; any other pick
        // moves it, e.g. pos 2 makes selectedIndex 3.
        if (!TextUtils.equals(rankConfigs.get(pos).getRank_name(), "免费榜")
                && !TextUtils.equals(rankConfigs.get(pos).getRank_name(), "折扣榜")) {
            selectedIndex = pos + 1;
            leftAdapter.notifyDataSetChanged();
        }
        if (rankConfigs.get(pos).getParams() == null) {
            return;
        }
        // Render type 2 opens the rank's H5 URL in a new screen and leaves the book list
        // untouched; any other type reloads the book list.
        if (rankConfigs.get(pos).getRender_type() == 2) {
            if (rankConfigs.get(pos).getParams() == null) return;
            H5SecondaryActivity.start(mContext, rankConfigs.get(pos).getParams().getH5_url());
        } else {
            rankType = rankConfigs.get(pos).getParams().getType();
            // The recommend rank is sorted over all time, and every other rank starts on the
            // weekly sort.
            if (rankType.equals("recommend")) {
                sortType = "all";
            } else {
                sortType = "week";
            }

            // The week bar stays unclickable until mustRun runs for this fetch, so the popup
            // cannot change sortType while the load is running.
            mLayoutWeekRank.setClickable(false);
            mRecyclerViewRight.scrollToPosition(0);
            mRecyclerViewRight.refresh();
        }

    }

    private void onBookSelected(int pos) {
        // pos indexes books directly, and an empty book id opens nothing.
        String bookId = books.get(pos).getBook_id();
        if (!TextUtils.isEmpty(bookId)) {
            BookDetailActivity.start(mContext, bookId);
        }
    }

    public abstract String getRankType();

    @OnClick(R.id.layout_week_rank)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_week_rank:
                toggleWeekPopup(true);
                break;
        }
    }

    /**
     * With show true and some head items, the popup is created on first use, dropped under the
     * arrow and given the current items. With show false, an existing popup is dismissed and
     * released, so the next open builds a new one. With no head items, nothing is shown.
     */
    private void toggleWeekPopup(boolean show) {
        if (weekPopup != null) {
            if (show) {
                if (headItems == null || headItems.size() == 0) {
                    return;
                }
                weekPopup.showAsDropDown(mIvWeekRankArrow, 0, 0);
                weekPopup.setItems(headItems);
            } else {
                weekPopup.dismiss();
                weekPopup = null;
            }
        } else {
            if (show) {
                if (headItems == null || headItems.size() == 0) {
                    return;
                }
                createWeekPopup();
                weekPopup.showAsDropDown(mIvWeekRankArrow, 0, 0);
                weekPopup.setItems(headItems);
            }
        }
    }

    private void createWeekPopup() {
        // A choice in the popup sets sortType and the bar's label and reloads from the top while
        // keeping rankType; the popup's initViews hook is routed to toggleWeekPopup(false).
        weekPopup = new RankMenuPopup(mContext, layoutParent) {

            @Override
            protected void onRankSelected(String type, String text) {
                sortType = type;
                mTvWeekRank.setText(text);
                mRecyclerViewRight.scrollToPosition(0);
                mRecyclerViewRight.refresh();
            }

            @Override
            protected void initViews() {
                toggleWeekPopup(false);
            }
        };
    }
}
