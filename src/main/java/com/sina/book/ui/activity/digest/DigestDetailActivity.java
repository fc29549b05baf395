/*
 * Shows one digest, fetched by the id given to start. initData requests it while a loading state
 * is shown, then fills in the author, title, cover, passage and comment count. The same id is
 * passed on when the user opens the comments or the share page, so those work even before the data
 * arrives.
 */
package com.sina.book.ui.activity.digest;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.digest.DigestInfoBean;
import com.sina.book.ui.activity.user.comment.BookCommentDetailActivity;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.display.ImageLoader;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 书摘详情：摘录者、感想、摘录内容；评论进书摘评论页，分享进书摘分享页
 */
public class DigestDetailActivity extends BaseActivity {

    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.im_digest_user)
    ImageView mImDigestUser;
    @BindView(R.id.tv_digest_user_name)
    TextView mTvDigestUserName;
    @BindView(R.id.tv_digest_title)
    TextView mTvDigestTitle;
    @BindView(R.id.im_digest_item)
    ImageView mImDigestItem;
    @BindView(R.id.tv_digest_detail_con)
    TextView mTvDigestDetailCon;
    @BindView(R.id.tv_reply)
    TextView mTvReply;

    /**
     * Read once in initViews and reused for the fetch, the comment page and the share page.
     */
    private String digestId;

    public static void start(Context context, String digestId) {
        Intent intent = new Intent(context, DigestDetailActivity.class);
        intent.putExtra("digest_id", digestId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_digest_detail;
    }

    @Override
    public void initViews() {
        digestId = getIntent().getStringExtra("digest_id");
        mTitlebarTvCenter.setText("书摘详情");
        // A bare label until the reply supplies the count.
        mTvReply.setText("评论");
    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        ModelFactory.getDigestModel().getDigestInfo(digestId, new CommonCallback<DigestInfoBean>() {
            @Override
            public void success(Call<DigestInfoBean> call, Response<DigestInfoBean> response) {
                DigestInfoBean.DataBean data = response.body().getData();
                // With no data the views keep their empty layout state; dismissLoading sits in
                // mustRun, not here.
                if (data == null) {
                    return;
                }
                // Author fields are filled only when a user object is present, so a digest without
                // one leaves them blank.
                if (data.getUser() != null) {
                    ImageLoader.loadImage(context, data.getUser().getAvatar(), mImDigestUser);
                    mTvDigestUserName.setText(data.getUser().getUsername());
                }
                mTvDigestTitle.setText(data.getTitle());
                // icon_digest_fail is passed as the fallback image for the cover.
                ImageLoader.loadImage(context, data.getCover(), R.drawable.icon_digest_fail, mImDigestItem);
                mTvDigestDetailCon.setText(data.getContent());
                // For a count of 12 the label reads 评论 12.
                mTvReply.setText("评论 " + data.getCommentCount());
            }

            @Override
            public void mustRun(Call<DigestInfoBean> call) {
                super.mustRun(call);
                dismissLoading();
            }
        });
    }

    @OnClick({R.id.titlebar_iv_left, R.id.tv_reply, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.tv_reply:
                // Opens the comment page for this digest through startAutoShow, passing false as
                // its flag.
                BookCommentDetailActivity.startAutoShow(context, digestId, false);
                break;
            case R.id.tv_share:
                ShareDigestActivity.start(context, digestId);
                break;
        }
    }
}
