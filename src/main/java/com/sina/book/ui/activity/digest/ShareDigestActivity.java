/*
 * Lets the user share a digest along with their invite code. initViews takes the digest id from
 * the intent and the share code from preferences. initData then loads the digest into two copies
 * of the card: one shown on screen, and one inside layout_draw that is turned into an image.
 * onViewClicked maps each share target to shareImage with a direction constant, copies the share
 * link, opens face-to-face sharing or scrolls back to the top.
 */
package com.sina.book.ui.activity.digest;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.digest.DigestInfoBean;
import com.sina.book.engine.entity.share.ImgShareContent;
import com.sina.book.engine.entity.share.ShareDir;
import com.sina.book.ui.activity.share.ShareToFaceActivity;
import com.sina.book.ui.activity.share.TransShare;
import com.sina.book.ui.widget.EllipsizingTextView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.display.BitmapSaver;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.widget.toast.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 用书摘分享邀请码：屏上一份书摘卡片和分享方式，另一份卡片（*_draw）画成图片分享出去
 */
public class ShareDigestActivity extends BaseActivity {

    TextView mTitlebarTvCenter;
    ImageView mTitlebarIvLeft;
    ImageView mTitlebarIvRight;
    TextView mTitlebarTvRight;
    /**
     * The *_draw views mirror the on-screen card and are what gets rendered into the shared
     * picture through mLayoutDraw.
     */
    ImageView mImDigestItemDraw;
    EllipsizingTextView mTvDigestTitleDraw;
    TextView mTvDigestDetailConDraw;
    TextView mTvEditCode;
    RelativeLayout mLayoutDraw;
    ImageView mImDigestItem;
    EllipsizingTextView mTvDigestTitle;
    TextView mTvDigestDetailCon;
    TextView mTvShareCode;
    LinearLayout mLayoutShareWb;
    LinearLayout mLayoutShareWx;
    LinearLayout mLayoutShareQq;
    LinearLayout mLayoutShareCopyurl;
    LinearLayout mLayoutShareQzone;
    LinearLayout mLayoutSharePyq;
    LinearLayout mLayoutShareF2f;
    FloatingActionButton mFloatbutton;
    ScrollView mScrollview;

    private String digestId;
    private String shareCode;
    /**
     * Starts as an empty string and is replaced only by a non-null share_url, so it is never null
     * when copied or passed on.
     */
    private String shareUrl = "";
    /**
     * Null until the digest loads; shareImage does nothing while it is null.
     */
    private DigestInfoBean.DataBean digest;

    public static void start(Context context, String digestId) {
        Intent intent = new Intent(context, ShareDigestActivity.class);
        intent.putExtra("digest_id", digestId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_digest;
    }

    @Override
    public void initViews() {
        digestId = getIntent().getStringExtra("digest_id");
        // 分享码由分享码页请求后存下
        shareCode = PreferenceHelper.getInstance().getString("share_code", "");
        mTitlebarTvCenter.setText("分享书摘");
        mTvShareCode.setText("我的邀请码：" + shareCode);
        mTvEditCode.setText("我的邀请码：" + shareCode);
    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        ModelFactory.getDigestModel().getDigestInfo(digestId, new CommonCallback<DigestInfoBean>() {
            @Override
            public void success(Call<DigestInfoBean> call, Response<DigestInfoBean> response) {
                digest = response.body().getData();
                // A missing share_url keeps the previous value of shareUrl.
                if (digest.getShare_url() != null) shareUrl = digest.getShare_url();
                ImageLoader.loadImage(context, digest.getCover(), R.drawable.icon_digest_fail, mImDigestItem);
                // The on-screen and draw copies get the same cover, title and passage, so the
                // picture matches what the user sees.
                ImageLoader.loadImage(context, digest.getCover(), R.drawable.icon_digest_fail, mImDigestItemDraw);
                mTvDigestTitle.setText(digest.getTitle());
                mTvDigestTitleDraw.setText(digest.getTitle());
                mTvDigestDetailCon.setText(digest.getContent());
                mTvDigestDetailConDraw.setText(digest.getContent());
            }

            @Override
            public void mustRun(Call<DigestInfoBean> call) {
                super.mustRun(call);
                dismissLoading();
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.layout_share_wx:
                shareImage(ShareDir.SHARE_DIR_WX);
                break;
            case R.id.layout_share_pyq:
                shareImage(ShareDir.SHARE_DIR_FIREND);
                break;
            case R.id.layout_share_qq:
                shareImage(ShareDir.SHARE_DIR_QQ);
                break;
            case R.id.layout_share_qzone:
                shareImage(ShareDir.SHARE_DIR_QZ);
                break;
            case R.id.layout_share_wb:
                shareImage(ShareDir.SHARE_DIR_WB);
                break;
            case R.id.layout_share_copyurl:
                // Copies shareUrl as plain text, which may be empty if the digest has not loaded
                // or has no link.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("share url", shareUrl));
                ToastUtil.show("复制成功");
                break;
            case R.id.layout_share_f2f:
                // Face-to-face sharing gets both the link and the invite code.
                ShareToFaceActivity.start(context, shareUrl, shareCode);
                break;
            case R.id.floatbutton:
                // The floating button scrolls back to the top of the page.
                mScrollview.smoothScrollTo(0, 0);
                break;
        }
    }

    /** 把 layout_draw 的卡片存成图片后分享 */
    private void shareImage(int dir) {
        if (digest == null) return;
        mLayoutDraw.setDrawingCacheEnabled(true);
        // The bitmap is made from the drawing cache while the cache is still enabled; the cache is
        // turned off right after.
        Bitmap bitmap = Bitmap.createBitmap(mLayoutDraw.getDrawingCache());
        mLayoutDraw.setDrawingCacheEnabled(false);
        // The millisecond timestamp gives each saved image its own file name.
        String path = BitmapSaver.saveBitmap("shareDigest" + System.currentTimeMillis(), bitmap);
        // The share content carries the saved image path plus title, passage, link and id for the
        // chosen direction.
        TransShare.startShare(context, dir, new ImgShareContent(path, digest.getTitle(), digest.getContent(), shareUrl, digestId));
    }
}
