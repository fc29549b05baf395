/*
 * Shows the user's level screen as two LevelFragment pages, the ordinary level and the VIP level,
 * in a pager driven by a two-segment tab bar in the title. Tab taps move the pager, and page
 * changes move the tab and tell the page logger which fragment is current. launch passes a
 * starting page index as the "num" extra, and initData applies it after the pager is set up.
 */
package com.sina.book.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.adapter.ViewPagerAdapter;
import com.sina.book.base.BaseActivity;
import com.sina.book.base.BaseFragment;
import com.sina.book.ui.fragment.LevelFragment;
import com.sina.book.ui.view.LevelViewPager;
import com.sina.book.ui.view.SegmentTablayout.OnTabSelectListener;
import com.sina.book.ui.view.SegmentTablayout.SegmentTabLayout;
import com.sina.book.useraction.newactionlog.ActionLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 等级界面
 */
public class LevelActivity extends BaseActivity {
    private Context context = this;

    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;

    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;

    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;

    @BindView(R.id.viewpager_level)
    LevelViewPager viewpagerLevel;

    @BindView(R.id.titlebar_tablayout_level)
    SegmentTabLayout mTitlebarTablayoutLevel;

    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * num is the page index to open: 0 for the ordinary level, 1 for the VIP level, matching the
     * order of fragments in initData.
     */
    public static void launch(Context context,int num){
        Intent intent=new Intent(context,LevelActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("num",num);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_level;
    }

    @Override
    public void initViews() {
        titlebarIvLeft.setOnClickListener(view -> {
            ActionLogger.getInstance().logBack();
            finish();
        });
        titlebarTvCenter.setText("我的等级");
        titlebarIvRight.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Fragment order here fixes the page indexes. newInstance(false) is page 0 and
        // newInstance(true) is page 1, matching the tab titles below and the list given to the
        // page logger.
        fragments.add(LevelFragment.newInstance(false));
        fragments.add(LevelFragment.newInstance(true));
        getPageLogger().setFragments(fragments);
        // A limit of 2 keeps both pages attached, so switching tabs does not recreate them.
        viewpagerLevel.setOffscreenPageLimit(2);
        String[] strings={"等级","VIP等级"};
        mTitlebarTablayoutLevel.setTabData(strings);
        viewpagerLevel.setAdapter(new ViewPagerAdapter(fragmentManager, fragments, strings));
        mTitlebarTablayoutLevel.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpagerLevel.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewpagerLevel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTitlebarTablayoutLevel.setCurrentTab(position);
                getPageLogger().selectFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A missing extra or num 0 leaves the pager on its first page. Any other value jumps to
        // that page without animation.
        if(getIntent().getExtras()!=null&&getIntent().getExtras().getInt("num")!=0){
            viewpagerLevel.setCurrentItem(getIntent().getExtras().getInt("num"),false);
        }
    }
}
