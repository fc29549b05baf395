/*
 * Shows a diagnostic screen: after inflating its layout it binds the views through ButterKnife,
 * fills two text views with the app channel and the action-log extra info, and turns the switch
 * on.
 */
package com.sina.book;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.book.ui.view.MyWebView;
import com.sina.book.useraction.newactionlog.ActionLogUtil;
import com.sina.book.utils.ApplicationUtils;

public class TestActivity extends AppCompatActivity {
    private static final String TAG = TestActivity.class.getSimpleName();


    /**
     * The bound fields are package-private and non-final because the generated binding class
     * assigns them directly.
     */
    @BindView(R.id.tv_channel)
    TextView mTvChannel;
    @BindView(R.id.tv_extra)
    TextView mTvExtra;
    @BindView(R.id.activity_test)
    LinearLayout mActivityTest;
    @BindView(R.id.sw_static)
    SwitchCompat mSwStatic;
    @BindView(R.id.check_webview)
    Button mCheckWebview;
    @BindView(R.id.webview)
    MyWebView mWebview;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);



        // Binding must follow setContentView, because the lookup searches the inflated layout and
        // fails on a missing required view.
        ButterKnife.bind(this);
        mTvChannel.setText(ApplicationUtils.getChannel());
        mTvExtra.setText( ActionLogUtil.getExtraInfo().toString());

        mSwStatic.setChecked(true);
    }
}
