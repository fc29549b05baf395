/*
 * Shows the ranking page as a ViewPager of three ranking fragments with a tab strip bound to it.
 * initViews sets the title and reads the requested type. initData asks the rank list model for its
 * configuration and, on success, creates the fragments and builds the pager and tabs once, then
 * jumps to the tab the type names. On failure a retry layout appears, and its button repeats
 * initData.
 */
package com.sina.book.ui.activity.bookstore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.adapter.RankViewpagerAdapter;
import com.sina.book.base.BaseActivity;
import com.sina.book.base.BaseFragment;
import com.sina.book.engine.ModelFactory;
import com.sina.book.ui.fragment.rankfragment.ManRankFragment;
import com.sina.book.ui.fragment.rankfragment.PublicRankFragment;
import com.sina.book.ui.fragment.rankfragment.WomenRankFragment;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.ui.view.magicIndicator.MagicIndicator;
import com.sina.book.ui.view.magicIndicator.ViewPagerHelper;
import com.sina.book.ui.view.magicIndicator.abs.NavigatorAdapter;
import com.sina.book.ui.view.magicIndicator.abs.PagerIndicator;
import com.sina.book.ui.view.magicIndicator.abs.PagerTitleView;
import com.sina.book.ui.view.magicIndicator.commonnavigator.CommonNavigator;
import com.sina.book.ui.view.magicIndicator.indicators.LinePagerIndicator;
import com.sina.book.ui.view.magicIndicator.titles.ColorFlipPagerTitleView;
import com.sina.book.ui.view.magicIndicator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity {

    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.tablayout)
    MagicIndicator tablayout;
    @BindView(R.id.viewpager_task)
    ViewPager viewpagerTask;
    @BindView(R.id.layout_bookstore)
    RelativeLayout mLayoutBookstore;
    @BindView(R.id.button_bookstore)
    Button mButtonBookstore;
    private RankViewpagerAdapter adapter;

    /**
     * Default tab key; readIntentType overwrites it, with null when the intent has no type extra.
     */
    private String type = "boy";
    /**
     * The order matters: indices 0, 1 and 2 are the targets of the type switch in setupViewPager.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    public void initViews() {
        setupTitleBar();
        readIntentType();
    }

    private void readIntentType() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, replacing the default; the
            // null check in setupViewPager then leaves the pager on its first page.
            type = intent.getStringExtra("type");
        }
    }

    private void setupViewPager() {
        // Must run after initFragments, because the adapter is built from the fragments list.
        adapter = new RankViewpagerAdapter(getSupportFragmentManager(), fragments);
        viewpagerTask.setAdapter(adapter);

        tablayout.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the pager adapter, so tabs and pages stay aligned.
                return adapter.getCount();
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(adapter.getPageTitle(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#454545"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#4181FE"));

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab switches the pager, and ViewPagerHelper.bind below carries
                        // page changes back to the indicator.
                        viewpagerTask.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setXOffset(DensityUtil.dp2px(2));
                indicator.setLineHeight(DensityUtil.dp2px(2));
                indicator.setRoundRadius(DensityUtil.dp2px(2));

                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#4181FE"));

                return indicator;
            }
        });
        tablayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tablayout, viewpagerTask);
        // The null guard is needed because a switch on a null String throws NullPointerException.
        // Numeric and named keys map to the same tab: for example, "2" or "girl" selects index 1,
        // and any other value leaves the pager on its first page.
        if (type != null)
            switch (type) {
                case "1":
                case "boy":
                    viewpagerTask.setCurrentItem(0, false);
                    break;
                case "2":
                case "girl":
                    viewpagerTask.setCurrentItem(1, false);
                    break;
                case "3":
                case "pub":
                    viewpagerTask.setCurrentItem(2, false);
                    break;
            }
    }

    private void initFragments() {
        fragments.add(new ManRankFragment());
        fragments.add(new WomenRankFragment());
        fragments.add(new PublicRankFragment());
    }

    private void setupTitleBar() {
        titlebarTvCenter.setText("排行榜");
        titlebarIvRight.setVisibility(View.GONE);
    }

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // The result is posted with runOnUiThread before any view is touched.
        ModelFactory.getRankListModel().getRankListConfig((success, message) -> {
            runOnUiThread(() -> {
                if (success) {
                    mLayoutBookstore.setVisibility(View.GONE);
                    // Once fragments exist, a later success, for example from the retry button,
                    // only hides the retry layout, so the pages and tabs are not built twice.
                    if (!fragments.isEmpty()) return;
                    initFragments();
                    setupViewPager();
                } else {
                    mLayoutBookstore.setVisibility(View.VISIBLE);
                }
            });
        });
    }

    @OnClick({R.id.titlebar_iv_left, R.id.button_bookstore})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_iv_left:
                finish();
                break;
            case R.id.button_bookstore:
                // Retry requests the configuration again and rebuilds the pager only if it was
                // never built.
                initData();
                break;
        }
    }
}
