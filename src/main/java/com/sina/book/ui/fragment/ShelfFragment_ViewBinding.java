/*
 * Binds a ShelfFragment's shelf screen by finding 28 views by id in a root view and storing each
 * one in a field of the fragment. For eleven of those views it also installs a click listener that
 * forwards every click to the fragment's single onViewClicked(View) method. The binding keeps its
 * own references to those eleven clickable views in private fields, because unbind needs them to
 * detach the listeners after the fragment's fields have been nulled. All wiring happens in the
 * constructor, and unbind reverses it. unbind may run only once, with target doubling as the
 * already-unbound flag.
 */
package com.sina.book.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.book.R;
import com.sina.book.ui.view.MarqueeView;
import com.sina.book.ui.view.WavyLinesView;

public class ShelfFragment_ViewBinding<T extends ShelfFragment> implements Unbinder {
    /**
     * Null once unbind has run. The click listeners capture the constructor parameter instead, so
     * they do not see this reset.
     */
    protected T target;
    /**
     * This field and the ten below hold the clickable views themselves, apart from the fragment's
     * fields, so unbind can still reach them to remove listeners. Each one is set exactly once, in
     * the constructor.
     */
    private View signInIcon;
    private View recommendLeftIcon;
    private View recommendRightIcon;
    private View recommendCenterIcon;
    private View shelfActivityIcon;
    private View shelfSearchIcon;
    private View shelfMenuIcon;
    private View welfareLayout;
    private View editHeadLeftLayout;
    private View editHeadRightLayout;
    private View shelfEditSortLayout;

    /**
     * Each lookup throws an IllegalStateException from ButterKnife's Utils when the id is missing
     * or, for typed lookups, when the view has a different class. The layout must therefore
     * contain all 28 ids. A failure partway leaves the earlier fields and listeners in place.
     */
    public ShelfFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rvShelf = Utils.findRequiredViewAsType(source, R.id.rv_shelf, "field 'rvShelf'", RecyclerView.class);
        // Bound as a plain View with no cast, so any widget type is accepted for this id. The same
        // holds for the title-right background and both slip lines.
        target.mTitleBg = Utils.findRequiredView(source, R.id.view_title_bg, "field 'mTitleBg'");
        target.mShelfTitle = Utils.findRequiredViewAsType(source, R.id.layout_shelf_title, "field 'mShelfTitle'", LinearLayout.class);
        target.mWavyLinesView = Utils.findRequiredViewAsType(source, R.id.view_wavy, "field 'mWavyLinesView'", WavyLinesView.class);
        target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", RelativeLayout.class);
        target.mAppbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'mAppbarlayout'", AppBarLayout.class);
        // Clickable views use two steps. First comes an untyped lookup whose description names
        // both the field and onViewClicked, so a missing id reports both. Then castView checks the
        // type before the view is stored.
        View signInView = Utils.findRequiredView(source, R.id.iv_sign_in, "field 'mIvSignIn' and method 'onViewClicked'");
        target.mIvSignIn = Utils.castView(signInView, R.id.iv_sign_in, "field 'mIvSignIn'", ImageView.class);
        signInIcon = signInView;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast
        // double tap calls onViewClicked once. The clicked view is passed through so the fragment
        // can tell the eleven sources apart by id.
        signInIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target here is the constructor parameter captured by the anonymous class, not
                // the field. Clicks therefore keep reaching the fragment until unbind removes this
                // listener.
                target.onViewClicked(v);
            }
        });
        View recommendLeftView = Utils.findRequiredView(source, R.id.iv_recommend_left, "field 'mIvRecommendLeft' and method 'onViewClicked'");
        target.mIvRecommendLeft = Utils.castView(recommendLeftView, R.id.iv_recommend_left, "field 'mIvRecommendLeft'", ImageView.class);
        recommendLeftIcon = recommendLeftView;
        recommendLeftIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View recommendRightView = Utils.findRequiredView(source, R.id.iv_recommend_right, "field 'mIvRecommendRight' and method 'onViewClicked'");
        target.mIvRecommendRight = Utils.castView(recommendRightView, R.id.iv_recommend_right, "field 'mIvRecommendRight'", ImageView.class);
        recommendRightIcon = recommendRightView;
        recommendRightIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View recommendCenterView = Utils.findRequiredView(source, R.id.iv_recommend_center, "field 'mIvRecommendCenter' and method 'onViewClicked'");
        target.mIvRecommendCenter = Utils.castView(recommendCenterView, R.id.iv_recommend_center, "field 'mIvRecommendCenter'", ImageView.class);
        recommendCenterIcon = recommendCenterView;
        recommendCenterIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mViewTitleRightBg = Utils.findRequiredView(source, R.id.view_title_right_bg, "field 'mViewTitleRightBg'");
        View shelfActivityView = Utils.findRequiredView(source, R.id.iv_shelf_activity, "field 'mIvShelfActivity' and method 'onViewClicked'");
        target.mIvShelfActivity = Utils.castView(shelfActivityView, R.id.iv_shelf_activity, "field 'mIvShelfActivity'", ImageView.class);
        shelfActivityIcon = shelfActivityView;
        shelfActivityIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View shelfSearchView = Utils.findRequiredView(source, R.id.iv_shelf_search, "field 'mIvShelfSearch' and method 'onViewClicked'");
        target.mIvShelfSearch = Utils.castView(shelfSearchView, R.id.iv_shelf_search, "field 'mIvShelfSearch'", ImageView.class);
        shelfSearchIcon = shelfSearchView;
        shelfSearchIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View shelfMenuView = Utils.findRequiredView(source, R.id.iv_shelf_menu, "field 'mIvShelfMenu' and method 'onViewClicked'");
        target.mIvShelfMenu = Utils.castView(shelfMenuView, R.id.iv_shelf_menu, "field 'mIvShelfMenu'", ImageView.class);
        shelfMenuIcon = shelfMenuView;
        shelfMenuIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvShelfWeeklyread = Utils.findRequiredViewAsType(source, R.id.tv_shelf_weeklyread, "field 'mTvShelfWeeklyread'", TextView.class);
        target.mViewSlipeline1 = Utils.findRequiredView(source, R.id.view_slipeline_1, "field 'mViewSlipeline1'");
        target.mViewSlipeline2 = Utils.findRequiredView(source, R.id.view_slipeline_2, "field 'mViewSlipeline2'");
        target.mWelfareIvIcon = Utils.findRequiredViewAsType(source, R.id.welfare_iv_icon, "field 'mWelfareIvIcon'", ImageView.class);
        // The welfare title is bound as the app's own MarqueeView class, so the layout must use
        // that class for this id, not a plain TextView.
        target.mWelfareTvTitle = Utils.findRequiredViewAsType(source, R.id.welfare_tv_title, "field 'mWelfareTvTitle'", MarqueeView.class);
        // The welfare entry is a FrameLayout container rather than an image, but it is wired the
        // same way as the icons, and its clicks land in the same onViewClicked.
        View welfareView = Utils.findRequiredView(source, R.id.welfare_layout, "field 'mWelfareLayout' and method 'onViewClicked'");
        target.mWelfareLayout = Utils.castView(welfareView, R.id.welfare_layout, "field 'mWelfareLayout'", FrameLayout.class);
        welfareLayout = welfareView;
        welfareLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
        target.mTvEditHeadLeft = Utils.findRequiredViewAsType(source, R.id.tv_edit_head_left, "field 'mTvEditHeadLeft'", TextView.class);
        // The left and right FrameLayouts of the edit header get listeners. The text views for the
        // left and center labels, and the layout_edit_head container, are bound without one.
        View editHeadLeftView = Utils.findRequiredView(source, R.id.layout_edit_head_left, "field 'mLayoutEditHeadLeft' and method 'onViewClicked'");
        target.mLayoutEditHeadLeft = Utils.castView(editHeadLeftView, R.id.layout_edit_head_left, "field 'mLayoutEditHeadLeft'", FrameLayout.class);
        editHeadLeftLayout = editHeadLeftView;
        editHeadLeftLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvEditHeadCenter = Utils.findRequiredViewAsType(source, R.id.tv_edit_head_center, "field 'mTvEditHeadCenter'", TextView.class);
        View editHeadRightView = Utils.findRequiredView(source, R.id.layout_edit_head_right, "field 'mLayoutEditHeadRight' and method 'onViewClicked'");
        target.mLayoutEditHeadRight = Utils.castView(editHeadRightView, R.id.layout_edit_head_right, "field 'mLayoutEditHeadRight'", FrameLayout.class);
        editHeadRightLayout = editHeadRightView;
        editHeadRightLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLayoutEditHead = Utils.findRequiredViewAsType(source, R.id.layout_edit_head, "field 'mLayoutEditHead'", RelativeLayout.class);
        // This is the last clickable view; the constructor ends with all eleven listeners
        // installed.
        View shelfEditSortView = Utils.findRequiredView(source, R.id.layout_shelf_edit_sort, "field 'mLayoutShelfEditSort' and method 'onViewClicked'");
        target.mLayoutShelfEditSort = Utils.castView(shelfEditSortView, R.id.layout_shelf_edit_sort, "field 'mLayoutShelfEditSort'", LinearLayout.class);
        shelfEditSortLayout = shelfEditSortView;
        shelfEditSortLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Tears down in two phases. First all 28 fragment fields are nulled. Then each of the eleven
     * views saved in this binding has its listener removed and its reference dropped.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvShelf = null;
        target.mTitleBg = null;
        target.mShelfTitle = null;
        target.mWavyLinesView = null;
        target.layoutParent = null;
        target.mAppbarlayout = null;
        target.mIvSignIn = null;
        target.mIvRecommendLeft = null;
        target.mIvRecommendRight = null;
        target.mIvRecommendCenter = null;
        target.mViewTitleRightBg = null;
        target.mIvShelfActivity = null;
        target.mIvShelfSearch = null;
        target.mIvShelfMenu = null;
        target.mTvShelfWeeklyread = null;
        target.mViewSlipeline1 = null;
        target.mViewSlipeline2 = null;
        target.mWelfareIvIcon = null;
        target.mWelfareTvTitle = null;
        target.mWelfareLayout = null;
        target.mToolbar = null;
        target.mToolbarLayout = null;
        target.mTvEditHeadLeft = null;
        target.mLayoutEditHeadLeft = null;
        target.mTvEditHeadCenter = null;
        target.mLayoutEditHeadRight = null;
        target.mLayoutEditHead = null;
        target.mLayoutShelfEditSort = null;

        // The listener holds the fragment, so a view still alive elsewhere would otherwise keep
        // the fragment reachable and could call onViewClicked after teardown. The fragment's
        // fields are already null at this point, which is why the binding's own copies are used.
        signInIcon.setOnClickListener(null);
        signInIcon = null;
        recommendLeftIcon.setOnClickListener(null);
        recommendLeftIcon = null;
        recommendRightIcon.setOnClickListener(null);
        recommendRightIcon = null;
        recommendCenterIcon.setOnClickListener(null);
        recommendCenterIcon = null;
        shelfActivityIcon.setOnClickListener(null);
        shelfActivityIcon = null;
        shelfSearchIcon.setOnClickListener(null);
        shelfSearchIcon = null;
        shelfMenuIcon.setOnClickListener(null);
        shelfMenuIcon = null;
        welfareLayout.setOnClickListener(null);
        welfareLayout = null;
        editHeadLeftLayout.setOnClickListener(null);
        editHeadLeftLayout = null;
        editHeadRightLayout.setOnClickListener(null);
        editHeadRightLayout = null;
        shelfEditSortLayout.setOnClickListener(null);
        shelfEditSortLayout = null;

        // Cleared last, so the guard above trips only after a complete unbind.
        this.target = null;
    }
}
