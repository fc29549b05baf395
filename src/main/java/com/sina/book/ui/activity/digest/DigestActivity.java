/*
 * Shows digests in two DigestFragment tabs, one built with true and one with false, behind a title
 * bar whose right icon toggles a DigestMenuPopup. The same fragment list feeds both the pager
 * adapter and the page logger, and page changes are passed to the logger by position so the two
 * stay aligned. menuPopup exists only while the menu is open: opening creates it if needed, and
 * closing dismisses and drops it.
 */
package com.sina.book.ui.activity.digest;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.adapter.DigestViewOagerAdpater;
import com.sina.book.base.BaseActivity;
import com.sina.book.base.BaseFragment;
import com.sina.book.ui.fragment.DigestFragment;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.widget.popup.digest.DigestMenuPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩书摘：精选、最新两页 DigestFragment，右上角书摘菜单
 */
public class DigestActivity extends BaseActivity {

    @BindView(R.id.titlebar_layout_parent)
    RelativeLayout mTitlebarLayoutParent;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Null whenever the menu has been closed through toggleMenu(false).
     */
    private DigestMenuPopup menuPopup;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DigestActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_digest;
    }

    @Override
    public void initViews() {
        mTitlebarTvCenter.setText("精彩书摘");
        mTitlebarIvRight.setVisibility(View.VISIBLE);
        mTitlebarIvRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_booklist_menu));
        List<BaseFragment> fragments = new ArrayList<>();
        // 顺序与 DigestViewOagerAdpater 的标题一致：精选、最新
        fragments.add(DigestFragment.newInstance(true));
        fragments.add(DigestFragment.newInstance(false));
        getPageLogger().setFragments(fragments);
        mViewpager.setAdapter(new DigestViewOagerAdpater(getSupportFragmentManager(), fragments));
        mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getPageLogger().selectFragment(position);
            }
        });
        // Tabs are linked after the adapter is set, so the tab layout builds its tabs from the
        // adapter's pages.
        mTablayout.setupWithViewPager(mViewpager);
    }

    @OnClick({R.id.titlebar_iv_left, R.id.titlebar_iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.titlebar_iv_right:
                // Opens when there is no popup or it is not showing, otherwise closes; a popup
                // dismissed by other means is reopened on the next tap.
                toggleMenu(menuPopup == null || !menuPopup.isShowing());
                break;
        }
    }

    /* 菜单开关 */
    private void toggleMenu(boolean isOpen) {
        if (isOpen) {
            if (menuPopup == null) {
                menuPopup = new DigestMenuPopup(context, mTitlebarLayoutParent) {
                    @Override
                    protected void initViews() {
                        // The popup's initViews hook closes the menu through this activity, so the
                        // popup is dismissed and menuPopup cleared.
                        DigestActivity.this.toggleMenu(false);
                    }
                };
            }
            menuPopup.showAsDropDown(mTitlebarIvRight, 0, 0);
        } else if (menuPopup != null) {
            menuPopup.dismiss();
            // Dropping the reference means the next open builds a fresh popup.
            menuPopup = null;
        }
    }
}
