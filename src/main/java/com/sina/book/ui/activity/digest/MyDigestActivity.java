/*
 * Lists the user's digests page by page in an XRecyclerView with pull-to-refresh and load-more.
 * page and lastEid together form the cursor: refresh resets them to 1 and an empty string,
 * load-more bumps page, and each successful reply stores the server's last_eid for the next
 * request. The first page replaces the adapter contents and later pages append. Failures roll page
 * back so the same page is asked for again.
 */
package com.sina.book.ui.activity.digest;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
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
import com.sina.book.ui.view.xrecyclerview.XRecyclerView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.display.ImageLoader;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的书摘：is_all 为 "0" 的书摘列表，按 last_eid 分页，点开进书摘详情
 */
public class MyDigestActivity extends BaseActivity {

    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.list)
    XRecyclerView mList;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private RcQuickAdapter<DigestListBean.DataBean> adapter;
    /**
     * Starts at 1; moved forward before a load-more request and back by one if that request fails.
     */
    private int page = 1;
    /**
     * Set to an empty string on refresh and replaced by each successful reply's last_eid, then
     * sent with the next request.
     */
    private String lastEid = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyDigestActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViews() {
        mTitlebarTvCenter.setText("我的书摘");
        mTvEmpty.setText("还没有书摘~");
        mList.setPullRefreshEnabled(true);
        mList.setLoadingMoreEnabled(true);
        mList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RcQuickAdapter<DigestListBean.DataBean>(context, R.layout.item_digest) {
            @Override
            protected void convert(BaseRcAdapterHelper helper, DigestListBean.DataBean item) {
                ImageLoader.loadImage(context, item.getCover(), R.drawable.icon_digest_fail, helper.getImageView(R.id.im_digest_item));
                helper.getTextView(R.id.tv_digest_title).setText(item.getTitle());
                if (item.getUser() != null) {
                    ImageLoader.loadImage(context, item.getUser().getAvatar(), helper.getImageView(R.id.im_digest_user));
                    helper.getTextView(R.id.tv_digest_user_name).setText(item.getUser().getUsername());
                }
                helper.getTextView(R.id.tv_reply).setText(item.getCommentCount() + "");
                helper.getTextView(R.id.tv_mark).setText(item.getFavCount() + "");
                // is_zan picks the level of the mark icon's drawable, so the drawable's levels
                // decide how each value looks.
                helper.getImageView(R.id.iv_mark).setImageLevel(item.getIs_zan());
                // Tapping a row opens that digest's detail page by its id.
                helper.getItemView().setOnClickListener(v -> DigestDetailActivity.start(context, item.getId()));
            }
        };
        mList.setAdapter(adapter);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                lastEid = "";
                loadPage();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; a failed request undoes it.
                page++;
                loadPage();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        loadPage();
    }

    private void loadPage() {
        // The literal 0 and null are fixed arguments of this list request; only page and lastEid
        // change between calls.
        ModelFactory.getDigestModel().getDigestList("0", page, lastEid, null, new CommonCallback<DigestListBean>() {
            @Override
            public void success(Call<DigestListBean> call, Response<DigestListBean> response) {
                if (response.body().getData() != null) {
                    // Page 1 replaces the list so a refresh drops old rows; later pages append.
                    if (page == 1) {
                        adapter.replaceAll(response.body().getData());
                    } else {
                        adapter.addAll(response.body().getData());
                    }
                    // The cursor moves only when data came back, so an empty reply keeps the old
                    // last_eid.
                    lastEid = response.body().getLast_eid();
                }
                // An is_next_page of 0 turns off further load-more.
                mList.setNoMore("0".equals(response.body().getIs_next_page()));
                // Shown only when the adapter holds no rows after this reply.
                mTvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void other(Call<DigestListBean> call, Response<DigestListBean> response) {
                super.other(call, response);
                // Undoes the increment: if loading page 3 fails, page returns to 2 and the next
                // load-more asks for 3 again.
                page--;
            }

            @Override
            public void onFailure(Call<DigestListBean> call, Throwable t) {
                super.onFailure(call, t);
                page--;
            }

            @Override
            public void mustRun(Call<DigestListBean> call) {
                super.mustRun(call);
                // Both are stopped since either gesture may have started this request.
                mList.refreshComplete();
                mList.loadMoreComplete();
            }
        });
    }

    @OnClick(R.id.titlebar_iv_left)
    public void onViewClicked(View view) {
        ActionLogger.getInstance().logBack();
        finish();
    }
}
