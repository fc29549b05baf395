/*
 * Shows the free-book ranking, choosing a male or female list from the "extra_sex" intent extra.
 * initViews sets the fixed title, reads the extra, then adds the matching fragment to the
 * container; the left title icon closes the screen via onClick.
 */
package com.sina.book.ui.activity.bookstore;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.base.BaseActivity;
import com.sina.book.ui.fragment.freefragment.ManFreeFragemnt;
import com.sina.book.ui.fragment.freefragment.WomenFreeFragment;

public class FreeRankActivity extends BaseActivity {

    @BindView(R.id.layout_container)
    FrameLayout mLayoutContainer;
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;

    /**
     * Default when the extra is absent; only the exact value "boy" picks the male list.
     */
    private String sex = "boy";

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_rank;
    }

    @Override
    public void initViews() {
        initTitleBar();
        // Must run before initFragment, which reads sex.
        readSexFromIntent();
        initFragment();
    }

    private void initTitleBar() {
        titlebarTvCenter.setText("免费榜");
        titlebarIvRight.setVisibility(View.GONE);
    }

    private void readSexFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String extraSex = intent.getStringExtra("extra_sex");
        if (extraSex != null) {
            sex = extraSex;
        }
    }

    private void initFragment() {
        Fragment fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Any other value, including an empty string, selects the female fragment.
        boolean isMale = TextUtils.equals(sex, "boy");
        if (isMale) {
            fragment = ManFreeFragemnt.newInstance();
        } else {
            fragment = new WomenFreeFragment();
        }
        transaction.add(R.id.layout_container, fragment);
        transaction.commit();
    }


    /**
     * Wired by the companion binding class; the switch has only the one case.
     */
    @OnClick(R.id.titlebar_iv_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                finish();
                break;
        }
    }


}
