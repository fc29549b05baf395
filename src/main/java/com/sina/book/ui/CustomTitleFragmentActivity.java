/*
 * Fills the content area with a tab strip over a swipeable pager whose pages are the given
 * fragments, titled from the parallel titles list. On each page switch, and once for the initial
 * page after the pager's first layout pass, onSelected is called on pages that are
 * ui.view.BaseFragment. These calls are skipped once the activity is destroyed.
 */
package com.sina.book.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sina.book.ui.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题栏和分页标签的旧版页面：每个标签一页 Fragment，可左右滑动切换；
 * 切到某页时调用该页（ui.view.BaseFragment）的 onSelected()
 */
public abstract class CustomTitleFragmentActivity extends CustomTitleActivity {

    private TabLayout mTabs;

    /**
     * @param fragments      各页的 Fragment，顺序与 titles 一致
     * @param titles         标签标题
     * @param index          初始显示的页
     * @param offscreenLimit 两侧保留的页数
     */
    public void setupTabs(final ArrayList fragments, final List<String> titles, int index, int offscreenLimit) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mTabs = new TabLayout(this);
        layout.addView(mTabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewPager pager = new ViewPager(this);
        // FragmentPagerAdapter attaches fragments by container id, so the pager needs a unique
        // one.
        pager.setId(ViewCompat.generateViewId());
        layout.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Goes through CustomTitleActivity.setContentView, so the tabs and pager sit under the
        // title bar.
        setContentView(layout);
        pager.setOffscreenPageLimit(offscreenLimit);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Set before setupWithViewPager, so the tab strip starts on the same page as the pager.
        pager.setCurrentItem(index);
        mTabs.setupWithViewPager(pager);
        // Added after setCurrentItem, so it does not report the initial page; that page is handled
        // by the post below.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(fragments.get(position));
            }
        });
        // 初始页的视图在页面首次布局时才建立，之后再通知它
        final Object first = fragments.get(index);
        pager.post(new Runnable() {
            @Override
            public void run() {
                select(first);
            }
        });
    }

    private void select(Object fragment) {
        // Also guards the posted call, which may run after the activity has been destroyed.
        if (fragment instanceof BaseFragment && !isBeDestroyed()) {
            ((BaseFragment) fragment).onSelected();
        }
    }

    public void showTabs() {
        mTabs.setVisibility(View.VISIBLE);
    }
}
