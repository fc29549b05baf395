/*
 * Shows the about page: the title bar, the app version, and entries for phone, agreement and
 * privacy. The generated AboutActivity_ViewBinding binds the views and routes the listed clicks to
 * onClick. There the back arrow logs and finishes, the version text counts taps, the phone entry
 * opens the dialer, and the two text links open web pages in H5SecondaryActivity with account
 * parameters appended.
 */
package com.sina.book.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.base.BaseActivity;
import com.sina.book.ui.activity.bookstore.H5SecondaryActivity;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.AccountUtil;
import com.sina.book.utils.ApplicationUtils;
import com.sina.book.utils.LogReporter;

/**
 * "关于我们"页面
 *
 */
public class AboutActivity extends BaseActivity {


    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.tv_vision)
    TextView tvVision;
    @BindView(R.id.text_phone)
    TextView mTextPhone;
    @BindView(R.id.text_agreement)
    TextView mTextAgreement;
    @BindView(R.id.text_privacy)
    TextView mTextPrivacy;

    /**
     * Tap counter for the version text, kept in the range 0 to 3.
     */
    private int clickCount = 0;

    /**
     * 启动Activity
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {

        titlebarIvRight.setVisibility(View.INVISIBLE);
        titlebarTvCenter.setText("关于我们");
        tvVision.setText("v." + ApplicationUtils.getVersionName());
    }

    @OnClick({R.id.titlebar_iv_left, R.id.tv_vision, R.id.text_phone, R.id.text_agreement, R.id.text_privacy, R.id.image, R.id.text_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.tv_vision:
                // Example: taps move the count to 1, 2, then 3, so the third tap sends a log
                // report and the fourth wraps to 0; the next report comes on the seventh tap.
                clickCount = (++clickCount) % 4;
                if (clickCount == 3) {
                    LogReporter.report(getApplicationContext());
                }
                break;
            case R.id.text_phone:
                Uri uri = Uri.parse("tel:01000000000");
                // ACTION_DIAL only fills in the number in the dialer; the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case R.id.text_agreement:
                H5SecondaryActivity.start(context, "https://reader.example/dpool/newbook/client/comsumptionProtocol.php?" + AccountUtil.getUrlParams());
                break;
            case R.id.text_privacy:
                H5SecondaryActivity.start(context, "https://reader.example/dpool/newbook/client/agreement.php?" + AccountUtil.getUrlParams());
                break;
            // The image and text_content views are also routed here but end in this branch, which
            // does nothing.
            default:
                break;
        }

    }

}
