/*
 * Shows a QR code for face-to-face invitations. start passes an invite count and the text to
 * encode as the extras "num" and "url". initViews reads both, shows the count as given, colours
 * the end of the instruction text and draws the QR bitmap into imZxing. The "had" layout is kept
 * hidden.
 */
package com.sina.book.ui.activity.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.base.BaseActivity;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.display.QrCodeUtil;

public class ShareToFaceActivity extends BaseActivity {
  @BindView(R.id.titlebar_tv_center) TextView titlebarTvCenter;
  @BindView(R.id.titlebar_iv_right) ImageView titlebarIvRight;
  @BindView(R.id.tv_face_explain) TextView tvFaceExplain;
  @BindView(R.id.im_zxing) ImageView imZxing;
  @BindView(R.id.tv_had_num) TextView tvHadNum;
  @BindView(R.id.tv_had_left) TextView mTvHadLeft;
  @BindView(R.id.tv_had_right) TextView mTvHadRight;
  @BindView(R.id.layout_had) LinearLayout mLayoutHad;

  /**
   * qrcode is the text encoded into the image; num is displayed unchanged.
   */
  public static void start(Context context, String qrcode, String num) {
    Intent intent = new Intent(context, ShareToFaceActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("num", num);
    bundle.putString("url", qrcode);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_share_to_face;
  }

  @Override
  public void initViews() {
    titlebarTvCenter.setText("面对面邀请");
    titlebarIvRight.setVisibility(View.INVISIBLE);
    // The "had" layout is hidden before any data is shown.
    mLayoutHad.setVisibility(View.GONE);
    // Relies on the extras that start puts on the intent.
    String num = getIntent().getExtras().getString("num");
    String url = getIntent().getExtras().getString("url");
    tvHadNum.setText(num);

    SpannableStringBuilder builder = new SpannableStringBuilder("打开微信或QQ\n点击右上角“+“号，使用扫一扫");
    // The span runs from the first match of the final phrase to the end of the string; that phrase
    // ends the text, so only it gets the main colour.
    int toIndex = "打开微信或QQ\n点击右上角“+“号，使用扫一扫".indexOf("扫一扫");
    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_main));
    builder.setSpan(span, toIndex, "打开微信或QQ\n点击右上角“+“号，使用扫一扫".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
    tvFaceExplain.setText(builder);

    // The bitmap is drawn in the share_theme5 colour.
    final Bitmap qrcodeBitmap = QrCodeUtil.createQrBitmap(null, ContextCompat.getColor(context, R.color.share_theme5), QrCodeUtil.encode(url));//返回Bitmap对象
    // If no bitmap is produced, the ImageView keeps whatever the layout gave it.
    if (qrcodeBitmap != null) {
      imZxing.setImageBitmap(qrcodeBitmap);
    }

  }

  /**
   * Only the back arrow is bound here: it logs the action and closes the screen.
   */
  @OnClick(R.id.titlebar_iv_left)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.titlebar_iv_left:
        ActionLogger.getInstance().logBack();
        finish();
        break;
    }
  }
}
