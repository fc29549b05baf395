/*
 * Shows a pull-to-refresh, paged list of digests where each row can be liked, can open its
 * comments, or can open ShareDigestActivity. initData calls refresh, which loads page 1 and
 * replaces the adapter's items. Reaching the end of the list calls loadMore, which appends the
 * next page using the page and lastEid cursors set by the previous response. Both requests share
 * the page, lastEid and noMore fields, so a load-more builds on whatever the last refresh stored.
 * Title-bar clicks go through onViewClicked, which finishes the screen, re-runs refresh or toggles
 * a digest menu popup.
 */
package com.sina.book.ui.activity.digest;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.digest.DigestListBean;
import com.sina.book.ui.activity.user.comment.BookCommentDetailActivity;
import com.sina.book.ui.widget.EllipsizingTextView;
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.widget.popup.digest.DigestMenuPopup;

import retrofit2.Call;
import retrofit2.Response;

public class ChoseDigestActivity extends BaseActivity {
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.list)
    XRecyclerView recyclerView;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.layout_bookstore)
    RelativeLayout layoutBookstore;
    @BindView(R.id.layout_parent)
    LinearLayout layoutParent;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.titlebar_layout_parent)
    LinearLayout titlebarLayoutParent;
    /**
     * Number of the last requested page: 1 after a refresh, raised by loadMore before its request
     * and lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Set from the server's is_next_page ("0" means no next page), or forced true on null data or
     * a non-success response; handed to the list's setNoMore after each load-more.
     */
    private boolean noMore = false;
    /**
     * Cursor taken from the last response's last_eid and sent with the next load-more request.
     */
    private String lastEid = "";
    RcQuickAdapter<DigestListBean.DataBean> adapter;
    private DigestMenuPopup menuPopup;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChoseDigestActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_digest_chose;
    }

    @Override
    public void initViews() {
        titlebarTvCenter.setText("选择分享素材");
        titlebarIvRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_booklist_menu));
        // Binds each row's cover, two-line title, author avatar and name, reply and like counts,
        // plus click handlers for replies, likes and the row itself.
        adapter = new RcQuickAdapter<DigestListBean.DataBean>(context, R.layout.item_digest) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, final DigestListBean.DataBean item) {
                ImageLoader.loadImage(ChoseDigestActivity.this.context, item.getCover(), R.drawable.icon_digest_fail, helper.getImageView(R.id.im_digest_item));
                EllipsizingTextView textView = (EllipsizingTextView) helper.getView(R.id.tv_digest_title);
                textView.setMaxLines(2);
                textView.setText(item.getTitle());

                ImageLoader.loadImage(ChoseDigestActivity.this.context, item.getUser().getAvatar(), helper.getImageView(R.id.im_digest_user));
                helper.getTextView(R.id.tv_digest_user_name).setText(item.getUser().getUsername());
                helper.getTextView(R.id.tv_reply).setText(item.getCommentCount() + "");
                helper.getTextView(R.id.tv_mark).setText(item.getFavCount() + "");
                // The like icon uses is_zan directly as its drawable level; the click handler
                // below treats 1 as liked and 2 as not liked.
                helper.getImageView(R.id.iv_mark).setImageLevel(item.getIs_zan());
                helper.getView(R.id.layout_reply).setOnClickListener(
                        v -> BookCommentDetailActivity.startAutoShow(ChoseDigestActivity.this.context, item.getId(), true));

                // Item and row are updated before the request is sent, and no callback is passed,
                // so the change is never rolled back. Example: is_zan 2 with favCount 5 becomes
                // is_zan 1 with favCount 6, and "1" is sent; a second tap gives 2 and 5.
                helper.getView(R.id.layout_mark).setOnClickListener(
                        v -> {
                            boolean liked = item.getIs_zan() == 1;
                            item.setFavCount(liked ? item.getFavCount() - 1 : item.getFavCount() + 1);
                            item.setIs_zan(liked ? 2 : 1);
                            helper.getImageView(R.id.iv_mark).setImageLevel(item.getIs_zan());
                            helper.getTextView(R.id.tv_mark).setText(item.getFavCount() + "");
                            ModelFactory.getCommentActionModel().
                                    actionZan(item.getId(), item.getId(),
                                            "3",
                                            item.getIs_zan() + "", 3);
                        }
                );
                // A tap anywhere else on the row opens ShareDigestActivity for this digest id.
                helper.getItemView().setOnClickListener(v -> ShareDigestActivity.start(ChoseDigestActivity.this.context, item.getId()));

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Both gestures go to the listener below: a pull-down runs refresh, and reaching the end
        // runs loadMore.
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Builds a full-width, centred hint row 36dp high in code and adds it as a list header, so
        // it sits above the digest items whether or not any are loaded.
        TextView emptyView = new TextView(context);
        emptyView.setText("请先选择一个分享素材吧~");
        emptyView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        emptyView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f4f4f4));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(36.0F));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setLayoutParams(layoutParams);
        recyclerView.addHeaderView(emptyView);

        // The empty layout's picture and text are set once here; refresh only toggles its
        // visibility.
        ImageLoader.loadResource(context, R.drawable.icon_digest_empty, ivEmpty);
        tvEmpty.setText("还没有书摘~");

    }

    @Override
    public void initData() {
        super.initData();
        refresh();
    }

    private void refresh() {
        // Refresh always asks for page 1 with an empty last eid; both cursors reset once it
        // succeeds.
        showLoading();
        // The failure lambda after the callback does its own loading and refresh cleanup and
        // reveals layoutBookstore, whose button runs refresh again.
        ModelFactory.getDigestModel().getDigestList("1", 1, "", 2, new CommonCallback<DigestListBean>() {
            @Override
            public void success(Call<DigestListBean> call, Response<DigestListBean> response) {
                layoutBookstore.setVisibility(View.GONE);
                // Cursors are reset only on a successful response, so a failed refresh leaves the
                // previous page and lastEid in place.
                page = 1;
                lastEid = "";

                // An empty or null first page clears the adapter and shows the empty layout.
                if (response.body().getData() == null || response.body().getData().size() == 0) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    // Clearing before addAll replaces the list instead of appending, so a
                    // pull-down never duplicates rows.
                    adapter.clear();
                    lastEid = response.body().getLast_eid();
                    noMore = "0".equals(response.body().getIs_next_page());
                    adapter.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();

                    getPageLogger().setParams(new String[]{"page"},new String[]{page + ""});
                }
            }

            @Override
            public void other(Call<DigestListBean> call, Response<DigestListBean> response) {
                super.other(call, response);
                // A non-success response shows the empty layout but leaves any old adapter items.
                emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void mustRun(Call<DigestListBean> call) {
                super.mustRun(call);
                dismissLoading();
                recyclerView.refreshComplete();
            }
        }, (call, e) -> {
            dismissLoading();
            layoutBookstore.setVisibility(View.VISIBLE);
            recyclerView.refreshComplete();
        });

    }

    private void loadMore() {
        // The page is raised before the request so that the new number is sent. Example: after a
        // refresh, page 1 becomes 2, and page 2 is requested with the lastEid from page 1.
        page++;
        ModelFactory.getDigestModel().getDigestList("1", page, lastEid, 2, new CommonCallback<DigestListBean>() {
            @Override
            public void success(Call<DigestListBean> call, Response<DigestListBean> response) {
                getPageLogger().setParams(new String[]{"page"},new String[]{page + ""});
                layoutBookstore.setVisibility(View.GONE);
                // A null data list ends paging without touching the adapter; an empty non-null
                // list appends nothing, and paging then follows is_next_page.
                if (response.body().getData() == null) {
                    noMore = true;
                } else {
                    lastEid = response.body().getLast_eid();
                    noMore = "0".equals(response.body().getIs_next_page());
                    adapter.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void other(Call<DigestListBean> call, Response<DigestListBean> response) {
                super.other(call, response);
                noMore = true;
            }

            @Override
            public void mustRun(Call<DigestListBean> call) {
                super.mustRun(call);
                dismissLoading();
                recyclerView.loadMoreComplete();
                // Pushing noMore after every load-more lets the list's footer stop asking for
                // further pages.
                recyclerView.setNoMore(noMore);
            }
        }, (call, e) -> {
            dismissLoading();
            recyclerView.loadMoreComplete();
            // A failed load-more keeps noMore as it was and steps the page back, so paging can be
            // retried.
            page--;
            recyclerView.setNoMore(noMore);
        });

    }

    @OnClick({R.id.titlebar_iv_left, R.id.titlebar_iv_right, R.id.button_bookstore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                ActionLogger.getInstance().logBack();

                finish();
                break;
            case R.id.button_bookstore:
                refresh();
                break;
            // The argument is true when no popup exists yet or it is hidden, so each tap opens a
            // closed menu and closes an open one.
            case R.id.titlebar_iv_right:
                //开关书摘菜单弹窗
                toggleMenu(menuPopup == null || !menuPopup.isShowing());
                break;
        }
    }

    /* 菜单开关*/
    private void toggleMenu(boolean isOpen) {
        // Closing dismisses and drops the popup, so the next open goes through createPopup and
        // builds a new one.
        if (menuPopup != null) {
            if (isOpen) {
                menuPopup.showAsDropDown(titlebarIvRight, 0, 0);

            } else {
                menuPopup.dismiss();
                menuPopup = null;
            }
        } else if (isOpen){
            /*首次开启*/
            createPopup();
            menuPopup.showAsDropDown(titlebarIvRight, 0, 0);
        }
    }

    private void createPopup() {
        // The popup is anchored to the title-bar layout; its initViews override calls
        // toggleMenu(false), which hides and drops menuPopup when one is set.
        menuPopup = new DigestMenuPopup(context, titlebarLayoutParent) {
            @Override
            protected void initViews() {
                ChoseDigestActivity.this.toggleMenu(false);
            }
        };
    }
}
