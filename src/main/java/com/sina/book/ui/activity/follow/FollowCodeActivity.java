/*
 * Shows a screen with a code fetched from the server for the user to send to a public account,
 * plus a fixed account ID and a QR image for finding that account. initViews sets the static
 * content and the QR long-press. initData is also re-run by the retry button; it checks login and,
 * if signed in, fetches the code and statement text. The code becomes a tappable span that copies
 * it. mLayoutBookstore works as the failure panel: hidden on success or when signed out, shown on
 * other() responses or request failure.
 */
package com.sina.book.ui.activity.follow;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.base.BaseApp;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.follow.FollowCodeInfo;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.followcode.FollowCodeHelper;

import retrofit2.Call;
import retrofit2.Response;

public class FollowCodeActivity extends BaseActivity {
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.titlebar_tv_right)
    TextView mTitlebarTvRight;
    @BindView(R.id.layout_title)
    RelativeLayout mLayoutTitle;
    @BindView(R.id.layout_parent)
    RelativeLayout mLayoutParent;
    @BindView(R.id.image_bookstore)
    ImageView mImageBookstore;
    @BindView(R.id.text_bookstore)
    TextView mTextBookstore;
    @BindView(R.id.button_bookstore)
    Button mButtonBookstore;
    @BindView(R.id.layout_bookstore)
    RelativeLayout mLayoutBookstore;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.tv_search_code)
    TextView mTvSearchCode;
    @BindView(R.id.tv_copy_and_follow)
    TextView mTvCopyAndFollow;
    @BindView(R.id.tv_copy_and_reply)
    TextView mTvCopyAndReply;
    @BindView(R.id.tv_follow_content)
    TextView mTvFollowContent;
    @BindView(R.id.tv_follow_header)
    TextView mTvFollowHeader;
    @BindView(R.id.tv_follow_footer)
    TextView mTvFollowFooter;
    // 关注码
    private String compCode;

    /**
     * Launches this screen with a plain explicit intent, without extras or flags.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FollowCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // 关掉本页的二维码弹窗，静态字段不再留着已销毁的页面
        FollowCodeHelper.show(this, mLayoutParent, null, false);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_code;
    }

    @Override
    public void initViews() {
        mTitlebarTvCenter.setText(getResources().getString(R.string.followcode));
        mTitlebarIvRight.setVisibility(View.GONE);
        mTitlebarTvRight.setVisibility(View.GONE);
        // An empty listener still makes the panel clickable, so taps on it are consumed instead of
        // reaching the views beneath it.
        mLayoutBookstore.setOnClickListener(view -> {
        });
        // The account ID shown here is the same string the tv_copy_and_follow tap copies, so
        // change both together.
        mTvSearchCode.setText("搜索公众号ID：gh_000000000000");
        // The bitmap comes from the bundled QR drawable and goes to FollowCodeHelper with true to
        // show it. Returning true consumes the long press, so no ordinary click follows it.
        mIvQrCode.setOnLongClickListener(view -> {
            Drawable drawableqr = getResources().getDrawable(R.drawable.icon_sina_qrcode);
            Bitmap bitmapqr = ((BitmapDrawable) drawableqr).getBitmap();
            if (bitmapqr != null) {
                FollowCodeHelper.show(FollowCodeActivity.this, mLayoutParent, bitmapqr,true);
            }
            return true;
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Signed-out users get no request: the failure panel is hidden, and compCode and the
        // statement views keep whatever they held.
        boolean isLogin = BaseApp.checkLogin(false);
        if (isLogin) {
            // Paired with dismissLoading in mustRun below.
            showLoading();
            ModelFactory.getFollowModel().getFollowCode(new CommonCallback<FollowCodeInfo>() {
                @Override
                public void success(Call<FollowCodeInfo> call, Response<FollowCodeInfo> response) {
                    // Hidden before the body is checked, so an empty body or missing data still
                    // leaves the panel hidden and the text views unchanged.
                    mLayoutBookstore.setVisibility(View.GONE);
                    FollowCodeInfo followCodeInfo = response.body();
                    if (followCodeInfo != null) {
                        FollowCodeInfo.DataBean dataBean = followCodeInfo.getData();
                        if (dataBean != null) {
                            // 设置关注码
                            compCode = dataBean.getCompCode();
                            // compCode is overwritten on each successful response and read when
                            // the span is tapped, so a tap copies the latest value. A null or
                            // empty code leaves mTvCopyAndReply as it was.
                            if (compCode != null && !compCode.isEmpty()) {
                                String coninfo = "在公众号内回复: " + compCode +"，即可完成任务。";
                                SpannableStringBuilder spannableString = new SpannableStringBuilder(coninfo);
                                // The message is built from compCode, so this check holds, and
                                // indexOf returns the first match. For example, code ABC123 gives
                                // start 9, after the 9-character prefix, and end 15.
                                if (coninfo.contains(compCode)) {
                                    int start = coninfo.indexOf(compCode, 0);
                                    // Tapping the code copies compCode to the clipboard and shows
                                    // a toast. The span is exclusive at both ends, so text
                                    // inserted at its edges would not take the style.
                                    spannableString.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                            cm.setPrimaryClip(ClipData.newPlainText("copy code", compCode));
                                            ToastUtil.show("已复制到剪切板");
                                        }

                                        // Draws the code in the accent color without the default
                                        // link underline or shadow.
                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            super.updateDrawState(ds);
                                            ds.setColor(getResources().getColor(R.color.color_ff7657));
                                            ds.setUnderlineText(false);
                                            ds.clearShadowLayer();
                                        }
                                    }, start, start + compCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                mTvCopyAndReply.setText(spannableString);
                                // ClickableSpan.onClick only receives taps with this movement
                                // method set; the fully transparent highlight color below stops
                                // the tapped span from flashing a background.
                                mTvCopyAndReply.setMovementMethod(LinkMovementMethod.getInstance());
                                mTvCopyAndReply.setHighlightColor(0x00000000);
                            }
                            FollowCodeInfo.DataBean.StatementBean statementBean = dataBean.getStatement();
                            if (statementBean != null) {
                                String content_info = statementBean.getContents();
                                String header_info = statementBean.getHeader();
                                String footer_info = statementBean.getFooter();
                                mTvFollowContent.setText(content_info);
                                // The appended newline and space give the header an extra line
                                // below its text.
                                mTvFollowHeader.setText(header_info + "\n ");
                                mTvFollowFooter.setText(footer_info);
                            }

                        }
                    }
                }

                @Override
                public void mustRun(Call<FollowCodeInfo> call) {
                    super.mustRun(call);
                    dismissLoading();
                }

                // Responses routed to other(), and request failures through the lambda below, both
                // show the panel whose button re-runs initData.
                @Override
                public void other(Call<FollowCodeInfo> call, Response<FollowCodeInfo> response) {
                    super.other(call, response);
                    mLayoutBookstore.setVisibility(View.VISIBLE);
                }
            }, (call, t) -> mLayoutBookstore.setVisibility(View.VISIBLE));
        } else {
            mLayoutBookstore.setVisibility(View.GONE);
        }
    }

    /**
     * One handler for the three views bound with listeners; the branch is chosen by the clicked
     * view's ID.
     */
    @OnClick({R.id.tv_copy_and_follow, R.id.button_bookstore, R.id.titlebar_iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Copies the fixed account ID, not compCode, then tries to open the messaging app.
            case R.id.tv_copy_and_follow:
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("copy code","gh_000000000000"));
                ToastUtil.show("复制成功");
                openWeChat();
                break;
            // Retry re-runs the whole login check and request.
            case R.id.button_bookstore:
                initData();
                break;
            case R.id.titlebar_iv_left:
                ActionLogger.getInstance().logBack();
                finish();
                break;
        }
    }

    /**
     * Starts the launcher activity of the package named in the component as a new task. If that
     * app is not installed, startActivity throws ActivityNotFoundException, which becomes a toast
     * asking the user to install it.
     */
    private void openWeChat() {
        try {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

}
