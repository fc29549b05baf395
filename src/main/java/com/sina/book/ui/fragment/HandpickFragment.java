/*
 * Hosts three child pages in a ViewPager under a collapsing app bar that holds a search bar.
 * initView wires the search and category taps and builds one page list shared by the page logger
 * and the adapter. It then opens the page saved in preferences and links the app bar's scroll
 * offset to a cross-fade between the full search bar and a small search icon. Each time the
 * fragment becomes visible, it adds a daily open-bookstore task event and refreshes the hot search
 * word.
 */
package com.sina.book.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.adapter.HandPickViewpagerAdapter;
import com.sina.book.base.BaseFragment;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.taskbean.TaskDailyOpenBookstore;
import com.sina.book.ui.activity.bookstore.ClassifyActivity;
import com.sina.book.ui.activity.search.NewSearchActivity;
import com.sina.book.ui.fragment.handpickfragment.ManHandpickFragment;
import com.sina.book.ui.fragment.handpickfragment.PublicHandpickFragment;
import com.sina.book.ui.fragment.handpickfragment.WomenHandpickFragmeng;
import android.support.design.widget.TabLayout;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.bar.StatusBarUtils;
import com.sina.book.utils.display.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class HandpickFragment extends BaseFragment {

    private Context context;
    private List<BaseFragment> fragments = new ArrayList<>();
    @BindView(R.id.tv_search_hot)
    TextView mTvSearchHot;
    @BindView(R.id.layout_sraech)
    LinearLayout mLayoutSraech;
    @BindView(R.id.tablayout)
    TabLayout mTitlebarTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.im_sraech)
    ImageView imSraech;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.layout_tablayout_parent)
    RelativeLayout mLayoutTablayoutParent;
    @BindView(R.id.layout_type)
    LinearLayout layoutType;

    public static HandpickFragment newInstance() {
        HandpickFragment fragment = new HandpickFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_handpick_new;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            TaskHelp.addTaskEvent(new TaskDailyOpenBookstore());

            // setUserVisibleHint can run before the views are bound, while this field is still
            // null.
            if (mTvSearchHot != null) {
                mTvSearchHot.setText(ModelFactory.getSearchWordModel()
                        .getHotWordTop());
            }

        }
    }

    @Override
    public void initView(View view) {
        context = getContext();
        // Opens search using whatever hot word the bar currently shows as the key.
        mLayoutSraech.setOnClickListener(v -> NewSearchActivity.startWithKey(context, mTvSearchHot.getText().toString()));

        // The icon starts invisible and unclickable, matching the fully expanded app bar. The
        // offset listener later changes both.
        imSraech.setAlpha(0f);
        imSraech.setOnClickListener(v -> NewSearchActivity.startDefault(context));
        imSraech.setClickable(false);

        FragmentManager fragmentManager = getChildFragmentManager();
        ManHandpickFragment manFragemnt = ManHandpickFragment.newInstance();
        WomenHandpickFragmeng womenFragment = WomenHandpickFragmeng.newInstance();
        PublicHandpickFragment publicHandpickFragment = PublicHandpickFragment.newInstance();
        fragments.add(manFragemnt);
        fragments.add(womenFragment);
        fragments.add(publicHandpickFragment);

        getPageLogger().setFragments(fragments);

        mViewpager.setAdapter(new HandPickViewpagerAdapter(fragmentManager, fragments));

        mTitlebarTablayout.setupWithViewPager(mViewpager);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                getPageLogger().selectFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The saved value is a 1-based page number that defaults to "1", which opens index 0.
        // ViewPager clamps out-of-range values, and a non-numeric string makes Integer.valueOf
        // throw.
        int position = Integer.valueOf(PreferenceHelper.getInstance().getString("last_open_options_4_0_0", "1"));
        mViewpager.setCurrentItem(position - 1);

        // fade the search bar out and the search icon in while the app bar collapses
        appbarlayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 when the bar is expanded and negative while it collapses.
            // Clamping it to -scrollRange keeps flag at or below 1.
            if (scrollRange + verticalOffset < 0) {
                verticalOffset = (int) (-1 * scrollRange);
            }
            // lastOffset starts at 0, so a first callback at the expanded offset changes nothing.
            // This matches the alphas set above.
            if (lastOffset != verticalOffset) {
                lastOffset = verticalOffset;
                // flag runs from 0 to 1. With scrollRange at 96 px and an offset of -48, flag is
                // 0.5, so the bar's alpha is 0 and the icon's is 0.1. At -20, flag is about 0.21,
                // the bar's alpha is about 0.58 and the icon's is 0, so the icon stays
                // unclickable.
                float flag = (-1 * verticalOffset) / scrollRange;
                mLayoutSraech.setAlpha(1 - flag * 2);
                imSraech.setAlpha(Math.max(0f, flag * 2 - 0.9f));
                // Only a visible icon accepts taps, so the hidden icon cannot catch taps meant for
                // the search bar.
                imSraech.setClickable(imSraech.getAlpha() == 0f ? false : true);
            }
        });

        layoutType.setOnClickListener(v -> ClassifyActivity.start(context));
    }

    /**
     * 32dp converted to pixels when the fragment is constructed, before initView registers the
     * listener that reads it.
     */
    float scrollRange = DensityUtil.dp2px(32f);
    /**
     * Holds the last offset the listener applied, so repeat callbacks for the same offset are
     * skipped.
     */
    private int lastOffset;

    @Override
    public void loadData() {
        super.loadData();
        // After the base load, requests the rank list config with a null argument. Nothing in this
        // class reads the result.
        ModelFactory.getRankListModel()
                .getRankListConfig(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtils.fitViewToStatusBar(getActivity(), appbarlayout);
    }
}
