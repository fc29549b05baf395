/*
 * Shows a paged list of book digests, optionally limited to featured ones, with pull-to-refresh
 * and load-more. Paging keeps a page number and a last-eid cursor taken from each response, and
 * the is_next_page field decides when load-more is disabled. loadFirstPage resets both and
 * replaces the adapter contents; loadMore advances the page, appends items, and steps the page
 * back on network failure. Each row can toggle a like locally and report the new state to the
 * comment action model.
 */
package com.sina.book.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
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
import com.sina.book.base.BaseActivity;
import com.sina.book.base.BaseFragment;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.digest.DigestListBean;
import com.sina.book.ui.activity.digest.DigestDetailActivity;
import com.sina.book.ui.activity.user.comment.BookCommentDetailActivity;
import com.sina.book.ui.widget.EllipsizingTextView;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.utils.display.ImageLoader;

import retrofit2.Call;
import retrofit2.Response;

public class DigestFragment extends BaseFragment {

    @BindView(R.id.list)
    XRecyclerView recyclerView;
    RcQuickAdapter<DigestListBean.DataBean> mAdapter;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.layout_bookstore)
    RelativeLayout layoutBookstore;

    /**
     * Kept only to show and dismiss the host activity's loading dialog; it is null when the host
     * is not a BaseActivity, and after onDestroy.
     */
    BaseActivity mActivity = null;

    private int mPage = 1;
    /**
     * Passed to setNoMore after every load-more, so it must reflect the last response.
     */
    private boolean mNoMore = false;
    /**
     * Cursor returned by the server with each page and sent back with the next request; it is
     * reset to empty on first-page loads.
     */
    private String mLastEid = "";
    /**
     * When true, requests pass 2 as the filter argument; otherwise they pass null.
     */
    private boolean mIsEssence = false;

    public static DigestFragment newInstance(boolean isessence) {

        Bundle args = new Bundle();
        DigestFragment fragment = new DigestFragment();
        args.putBoolean("essence", isessence);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_digest;
    }

    @Override
    public void initView(View view) {
        mAdapter = new RcQuickAdapter<DigestListBean.DataBean>(mContext, R.layout.item_digest) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, DigestListBean.DataBean item) {

                ImageLoader.loadImage(context, item.getCover(), R.drawable.icon_digest_fail, helper.getImageView(R.id.im_digest_item));

                EllipsizingTextView tv_digest_title = (EllipsizingTextView) helper.getView(R.id.tv_digest_title);
                tv_digest_title.setMaxLines(2);
                tv_digest_title.setText(item.getTitle());
                ImageLoader.loadImage(context, item.getUser().getAvatar(), helper.getImageView(R.id.im_digest_user));
                helper.getTextView(R.id.tv_digest_user_name).setText(item.getUser().getUsername());
                helper.getTextView(R.id.tv_reply).setText(item.getCommentCount() + "");
                helper.getTextView(R.id.tv_mark).setText(item.getFavCount() + "");
                // The like icon's drawable level follows is_zan, which the toggle below sets to 1
                // for liked and 2 for not liked.
                helper.getImageView(R.id.iv_mark).setImageLevel(item.getIs_zan());
                helper.getView(R.id.layout_reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookCommentDetailActivity.startAutoShow(context, item.getId(), true);
                    }
                });
                helper.getView(R.id.layout_mark).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An is_zan of 1 means the row is liked, so a tap unlikes it. For example,
                        // count 5 with is_zan 1 becomes count 4 with is_zan 2; count 5 with is_zan
                        // 2 becomes 6 with is_zan 1.
                        boolean add = item.getIs_zan() == 1;
                        item.setFavCount(add ? item.getFavCount() - 1 : item.getFavCount() + 1);
                        int getCountState = add ? 2 : 1;
                        item.setIs_zan(getCountState);
                        helper.getImageView(R.id.iv_mark).setImageLevel(item.getIs_zan());
                        helper.getTextView(R.id.tv_mark).setText(item.getFavCount() + "");

                        // Count and icon are updated before the request is sent, and nothing here
                        // changes them back based on its result.
                        ModelFactory.getCommentActionModel().actionZan(item.getId(), item.getId(), "3", item.getIs_zan() + "", 3);
                    }
                });
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DigestDetailActivity.start(context, item.getId());
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // 加载空布局
        ImageLoader.loadResource(mContext, R.drawable.icon_digest_empty, ivEmpty);
        tvEmpty.setText("还没有书摘~");

        // newInstance always stores this key, so the cast unboxes a value that is present.
        mIsEssence = (boolean) getArguments().get("essence");

        if (getActivity() instanceof BaseActivity) {
            mActivity = (BaseActivity) getActivity();
        }

    }

    @Override
    public void loadData() {
        super.loadData();
        loadFirstPage();
    }


    /**
     * Starts over from page 1 with an empty cursor. The loading dialog is shown only when the
     * fragment is visible to the user, so hidden pages load quietly.
     */
    private void loadFirstPage() {
        mPage = 1;
        mLastEid = "";
        if (mActivity != null && getUserVisibleHint()) {
            mActivity.showLoading();
        }

        ModelFactory.getDigestModel().getDigestList("1", mPage, mLastEid, mIsEssence ? 2 : null, new CommonCallback<DigestListBean>() {
            @Override
            public void success(Call<DigestListBean> call, Response<DigestListBean> response) {
                layoutBookstore.setVisibility(View.GONE);
                // A missing or empty first page shows the empty layout. The adapter is cleared
                // only when new items have arrived, so clearing and refilling happen together.
                if (response.body().getData() == null || response.body().getData().size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    mAdapter.clear();
                    mLastEid = response.body().getLast_eid();
                    // Only the string "0" ends paging; any other value, null included, leaves
                    // load-more enabled.
                    mNoMore = "0".equals(response.body().getIs_next_page());
                    mAdapter.addAll(response.body().getData());
                    mAdapter.notifyDataSetChanged();
                    getPageLogger().setParams(new String[]{"page"}, new String[]{"" + mPage});
                }
            }

            @Override
            public void other(Call<DigestListBean> call, Response<DigestListBean> response) {
                super.other(call, response);
                emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void mustRun(Call<DigestListBean> call) {
                super.mustRun(call);
                recyclerView.refreshComplete();
                if (mActivity != null && getUserVisibleHint()) {
                    mActivity.dismissLoading();
                }
            }
        }, (call, t) -> {
            layoutBookstore.setVisibility(View.VISIBLE);
            recyclerView.refreshComplete();
        });
    }

    /**
     * The page is advanced before the request so the response handlers and the page logger see the
     * page being loaded.
     */
    private void loadMore() {
        mPage++;
        ModelFactory.getDigestModel().getDigestList("1", mPage, mLastEid, mIsEssence ? 2 : null, new CommonCallback<DigestListBean>() {
            @Override
            public void success(Call<DigestListBean> call, Response<DigestListBean> response) {
                getPageLogger().setParams(new String[]{"page"}, new String[]{"" + mPage});
                layoutBookstore.setVisibility(View.GONE);
                // A response without data is treated as the end of the list.
                if (response.body().getData() == null) {
                    mNoMore = true;
                } else {
                    mLastEid = response.body().getLast_eid();
                    mNoMore = "0".equals(response.body().getIs_next_page());
                    mAdapter.addAll(response.body().getData());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void other(Call<DigestListBean> call, Response<DigestListBean> response) {
                super.other(call, response);
                // Any non-success response also ends paging for this list.
                mNoMore = true;
            }

            @Override
            public void mustRun(Call<DigestListBean> call) {
                super.mustRun(call);
                recyclerView.loadMoreComplete();
                // Runs after loadMoreComplete so the footer switches to its no-more state once the
                // spinner has stopped.
                recyclerView.setNoMore(mNoMore);
            }
        }, (call, t) -> {
            // Undoes the increment, so after a failed load of page 3 the next attempt asks for
            // page 3 again.
            mPage--;
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(mNoMore);
        });
    }


    /**
     * Only the offline layout's button is bound here; it reloads from the first page.
     */
    @OnClick(R.id.button_bookstore)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_bookstore:
                loadFirstPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity reference once the fragment is destroyed.
        mActivity = null;
    }
}
