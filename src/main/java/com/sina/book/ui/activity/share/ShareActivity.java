/*
 * Builds a shareable quote card from a book excerpt passed in the intent extras, with the reader's
 * profile, a QR code for a book or chapter link, and five color themes. initViews reads the
 * extras, derives the link, encodes it once into qrCode and then applies theme_1. Each later theme
 * change reuses that matrix to redraw the QR bitmap in the theme's text color. Clicks are routed
 * by view type: a theme swatch restyles the card, and a share button captures mLayoutShare as an
 * image file and hands it to TransShare with the button's tag as the channel code.
 */
package com.sina.book.ui.activity.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.base.BaseActivity;
import com.sina.book.base.BaseApp;
import com.sina.book.db.table.chapter.Chapter;
import com.sina.book.db.table.chapter.DBChapterService;
import com.sina.book.engine.entity.share.ImgShareContent;
import de.hdodenhof.circleimageview.CircleImageView;
import com.sina.book.ui.view.CustomRadioButton;
import com.sina.book.ui.view.MailLineLayout;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.display.BitmapSaver;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.display.QrCodeUtil;
import com.sina.book.utils.display.DateUtils2;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.user_icon)
    ImageView mUserIcon;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_lv)
    TextView mUserLv;
    @BindView(R.id.user_vip)
    TextView mUserVip;
    @BindView(R.id.share_time)
    TextView mShareTime;
    @BindView(R.id.share_content)
    TextView mShareContent;
    @BindView(R.id.share_title)
    TextView mShareTitle;
    @BindView(R.id.share_qrcode)
    ImageView mShareQrcode;
    @BindView(R.id.tv_read)
    TextView mTvRead;
    @BindView(R.id.layout_share)
    MailLineLayout mLayoutShare;
    @BindView(R.id.image_cancel)
    ImageView mImageCancel;
    @BindView(R.id.civ_share_bg_1)
    CircleImageView mCivShareBg1;
    @BindView(R.id.civ_share_bg_2)
    CircleImageView mCivShareBg2;
    @BindView(R.id.civ_share_bg_3)
    CircleImageView mCivShareBg3;
    @BindView(R.id.civ_share_bg_4)
    CircleImageView mCivShareBg4;
    @BindView(R.id.civ_share_bg_5)
    CircleImageView mCivShareBg5;
    @BindView(R.id.rb_share_weibo)
    CustomRadioButton mRbShareWeibo;
    @BindView(R.id.rb_share_wx)
    CustomRadioButton mRbShareWx;
    @BindView(R.id.rb_share_pyq)
    CustomRadioButton mRbSharePyq;
    @BindView(R.id.rb_share_qq)
    CustomRadioButton mRbShareQq;
    @BindView(R.id.rb_share_qzone)
    CustomRadioButton mRbShareQzone;
    @BindView(R.id.layout_user_info)
    RelativeLayout mLayoutUserInfo;

    /**
     * Packs the book id, chapter id, excerpt and title under the keys that initViews reads back. A
     * bid of null or "-1" makes the card link to the default page instead of the book.
     */
    public static void start(Context context, String bid, String cid, String content,
                             String title) {
        Intent intent = new Intent(context, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("share_bid",bid);
        bundle.putString("share_content",content);
        bundle.putString("share_title",title);
        bundle.putString("share_cid",cid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * These are filled in initViews and reused by shareImage. shareUrl is both encoded into qrCode
     * and sent along with the share.
     */
    String shareContent = "";
    String shareTitle = "";
    String shareBid = "";
    String shareCid = "";
    String shareUrl = "";
    /**
     * Encoded once from shareUrl in initViews and only recolored by applyTheme, so a later change
     * to shareUrl would not reach the QR image unless it is encoded again.
     */
    com.google.zxing.common.BitMatrix qrCode;
    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void initViews() {
        // Text longer than 200 characters is cut to its first 200 plus "...", so a 250-character
        // excerpt becomes 203 characters. The trimmed text is also what gets shared.
        shareContent = getIntent().getExtras().getString("share_content");
        if (shareContent != null && shareContent.length()>200)
            shareContent = shareContent.substring(0, 200) + "...";
        shareTitle = getIntent().getExtras().getString("share_title");
        shareBid = getIntent().getExtras().getString("share_bid");
        shareCid = getIntent().getExtras().getString("share_cid");
        // The link is chosen in three steps. A null or "-1" bid keeps the default page. Any other
        // bid gives the book page. If the local chapter row is found and its vip flag is not "Y",
        // the chapter id is added as well. A missing row or a vip chapter therefore keeps the
        // book-level link.
        shareUrl = "http://books.example/?nwm=book_wap_0065";
        if (shareBid!=null&&!"-1".equals(shareBid)){
            shareUrl = "http://books.example/dpool/newbook/bookv1/vipc.php?bid="+shareBid + "&nwm=book_wap_0065";
            Chapter chapter = DBChapterService.queryChapterInfoByTagWithCid(shareBid,shareCid);
            if (chapter != null && !"Y".equals(chapter.getVip())){
                shareUrl = "http://books.example/dpool/newbook/bookv1/vipc.php?bid="+shareBid+"&cid="+ shareCid + "&nwm=book_wap_0065";
            }
        }
        // This must run before applyTheme, which draws the QR bitmap from this matrix.
        qrCode = QrCodeUtil.encode(shareUrl);
        mImageCancel.setOnClickListener(view -> finish());
        // The profile block is shown only for a logged-in user. The name, VIP and level come from
        // stored preferences, with fixed defaults when a key is absent.
        if (BaseApp.checkLogin(false)) {
            mLayoutUserInfo.setVisibility(View.VISIBLE);
            mShareTime.setText("摘录于" + DateUtils2.getCurrentDate());
            ImageLoader.loadUserIcon(this, mUserIcon);
            mUserName.setText(PreferenceHelper.getInstance().getString("PREFERENCES_UNAME", "未登录"));
            mUserVip.setText("VIP." + PreferenceHelper.getInstance().getString("user_vip", "0"));
            mUserLv.setText("LV." + PreferenceHelper.getInstance().getString("user_level", "1"));
        } else {
            mLayoutUserInfo.setVisibility(View.GONE);
        }

        // Only the first character gets a 24dp size, as a drop cap. The length check keeps the
        // 0..1 span range off an empty string, where it would be out of bounds.
        if (shareContent != null && shareContent.length() > 0) {
            SpannableString s = new SpannableString(shareContent);
            s.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(24.0F)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mShareContent.setText(s);
        }
        mShareTitle.setText("————《" + shareTitle + "》");

        // Applying the first theme here sets the background, text colors, QR image and swatch ring
        // before the user picks any theme.
        applyTheme("theme_1");
    }


    /**
     * Share buttons carry an integer channel code in their tag, parsed with Integer.valueOf, so a
     * non-numeric tag would throw NumberFormatException. Swatches carry a theme_N string that is
     * passed as is to applyTheme.
     */
    @OnClick({R.id.rb_share_wx, R.id.rb_share_weibo, R.id.rb_share_pyq, R.id.rb_share_qq,
            R.id.rb_share_qzone, R.id.civ_share_bg_1, R.id.civ_share_bg_2, R.id.civ_share_bg_3,
            R.id.civ_share_bg_4, R.id.civ_share_bg_5})
    public void onViewClicked(View view) {
        if (view instanceof CustomRadioButton) {
            shareImage(Integer.valueOf(view.getTag().toString()));
        } else if (view instanceof CircleImageView) {
            applyTheme(view.getTag().toString());
        }
    }

    /**
     * Picks a background drawable and text color for the tag, recolors the four text views,
     * redraws the QR code in that color with the app icon as its logo, and rings only the swatch
     * whose tag matches. An unknown tag leaves the background as it was but still applies
     * color_333333 and clears every ring. A null tag changes nothing.
     */
    private void applyTheme(String tag) {
        if (tag != null) {
            int color = ContextCompat.getColor(context, R.color.color_333333);
            switch (tag) {
                case "theme_1":
                    mLayoutShare.setContentBackground(false, ContextCompat.getDrawable(this, R.drawable.bg_share_3));
                    color = ContextCompat.getColor(context, R.color.share_theme1);
                    break;
                case "theme_2":
                    mLayoutShare.setContentBackground(false, ContextCompat.getDrawable(this, R.drawable.bg_share_1));
                    color = ContextCompat.getColor(context, R.color.share_theme2);
                    break;
                case "theme_3":
                    mLayoutShare.setContentBackground(false, ContextCompat.getDrawable(this, R.drawable.bg_share_2));
                    color = ContextCompat.getColor(context, R.color.share_theme3);
                    break;
                case "theme_4":
                    mLayoutShare.setContentBackground(false, ContextCompat.getDrawable(this, R.drawable.bg_color_323232));
                    color = ContextCompat.getColor(context, R.color.share_theme4);
                    break;
                case "theme_5":
                    // theme_5 is the only case that passes true to setContentBackground, and it
                    // uses a white shape drawable rather than a picture or a dark color.
                    mLayoutShare.setContentBackground(true, ContextCompat.getDrawable(this, R.drawable.shape_color_ffffff_2));
                    color= ContextCompat.getColor(context,R.color.share_theme5);
                    break;
            }
            mUserName.setTextColor(color);
            mShareContent.setTextColor(color);
            mShareTitle.setTextColor(color);
            mTvRead.setTextColor(color);



            // If createQrBitmap returns null, the plain app icon is shown in place of a QR code.
            Bitmap defaultLogo = ((BitmapDrawable)ContextCompat.getDrawable(this,R.drawable.icon_splash)).getBitmap();
            Bitmap logo = QrCodeUtil.createQrBitmap(defaultLogo,color,qrCode);
            if(logo!=null) {
                mShareQrcode.setImageBitmap(logo);
            }
            else {
                mShareQrcode.setImageBitmap(((BitmapDrawable)ContextCompat.getDrawable(this,R.drawable.icon_splash)).getBitmap());
            }

            // A border width of 2 marks the selected swatch. Comparing the tag with each swatch's
            // own tag leaves exactly one ring on a match and none otherwise.
            mCivShareBg1.setBorderWidth(tag.equals(mCivShareBg1.getTag().toString()) ? 2 : 0);
            mCivShareBg2.setBorderWidth(tag.equals(mCivShareBg2.getTag().toString()) ? 2 : 0);
            mCivShareBg3.setBorderWidth(tag.equals(mCivShareBg3.getTag().toString()) ? 2 : 0);
            mCivShareBg4.setBorderWidth(tag.equals(mCivShareBg4.getTag().toString()) ? 2 : 0);
            mCivShareBg5.setBorderWidth(tag.equals(mCivShareBg5.getTag().toString()) ? 2 : 0);
            // Reapplied after every background swap, so the card always ends up with 24dp padding
            // on each side.
            mLayoutShare.setPadding(DensityUtil.dp2px(24.0F), DensityUtil.dp2px(24.0F),
                    DensityUtil.dp2px(24.0F), DensityUtil.dp2px(24.0F));
        }
    }


    /**
     * Captures the card exactly as it is currently drawn, including the chosen theme and QR color.
     * The drawing cache is read only while it is enabled and is switched off again after the file
     * is saved. The saved path, the title, the trimmed excerpt, the link and the bid go to
     * TransShare with the channel code.
     */
    private void shareImage(int code) {
        mLayoutShare.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(mLayoutShare.getDrawingCache());
        // The millisecond timestamp in the name keeps successive shares from writing to the same
        // file name.
        String path = BitmapSaver.saveBitmap("shareImg" + System.currentTimeMillis(), bitmap);

        mLayoutShare.setDrawingCacheEnabled(false);


        TransShare.startShare(context, code, new ImgShareContent(path,shareTitle,shareContent,shareUrl,shareBid));
    }
}
