/*
 * Shows a book's table of contents, bookmarks and notes as three swipeable tabs under a title bar
 * styled from the current reading theme. The launching intent carries the book title, book id,
 * tag, chapter id and an update flag. parseIntent copies the last three into fields, and initData
 * then builds the three fragments from them. applyStatusBar colours the status bar to match the
 * theme. Page changes in the ViewPager are reported to the page logger by index, so the fragment
 * list order, the tab titles and the logger's fragment list must stay aligned.
 */
package com.sina.book.ui.activity.read;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.adapter.ViewPagerAdapter;
import com.sina.book.base.BaseActivity;
import com.sina.book.base.BaseFragment;
import com.sina.book.db.dao.ChapterDao;
import com.sina.book.readwidget.theme.ReadTheme;
import com.sina.book.ui.fragment.readdirectory.ChapterFragment;
import com.sina.book.ui.fragment.readdirectory.MarkFragment;
import com.sina.book.ui.fragment.readdirectory.SummaryFragment;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.bar.StatusBarUtils;
import com.sina.book.utils.display.screen.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class ChapterActivity extends BaseActivity {
    private Context mContext = this;
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.titlebar_tablayout)
    TabLayout titlebarTablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle; // 标题栏
    @BindView(R.id.layout_parent)
    LinearLayout layoutParent;

    /**
     * Pages in tab order: chapters, bookmarks, notes. Index i here is page i in the ViewPager and
     * in the page logger.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * These three fields are filled by parseIntent. If the intent has no extras, they keep these
     * defaults because the exception there is swallowed.
     */
    private String tag = "";
    private String chapterId = "";
    private boolean needUpdate = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chapter;
    }

    @Override
    public void initViews() {
        init2();
    }

    private void init2() {
        // The back action is logged before finish, so the log entry is written even though the
        // activity closes right after.
        titlebarIvLeft.setOnClickListener(view -> {
            ActionLogger.getInstance().logBack();
            finish();
        });
        // INVISIBLE rather than GONE keeps the icon's space in the title bar, so the centred title
        // does not shift.
        titlebarIvRight.setVisibility(View.INVISIBLE);
        ReadTheme readTheme = ThemeManager.getCurrentTheme();
        layoutParent.setBackgroundColor(readTheme.getAccentColor());
        // The title is white for dark status bar themes and dark grey otherwise.
        titlebarTvCenter.setTextColor(ContextCompat.getColor(mContext, readTheme.isDarkStatusBar() ? R.color.color_ffffff : R.color.color_333333));
        // setTabTextColors takes (normal, selected). With a dark status bar theme, unselected tabs
        // get 666666 and the selected tab 999999. With a light theme the two colours swap.
        titlebarTablayout.setTabTextColors(
                ContextCompat.getColor(mContext, !readTheme.isDarkStatusBar() ?
                        R.color.color_999999 : R.color.color_666666),
                ContextCompat.getColor(mContext, readTheme.isDarkStatusBar() ?
                        R.color.color_999999 : R.color.color_666666));
    }

    @Override
    public void applyStatusBar() {
        ReadTheme readTheme = ThemeManager.getCurrentTheme();
        // The status bar takes the same accent colour as layoutParent. Themes flagged as dark
        // status bar get light icons, and the others get dark icons.
        StatusBarUtils.setStatusBarColor2((Activity) context, readTheme.getAccentColor());
        if (readTheme.isDarkStatusBar()) {
            StatusBarUtils.setLightStatusIcons((Activity) context);
        } else {
            StatusBarUtils.setDarkStatusIcons((Activity) context);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // This must run first because the fragments below are created from tag, chapterId and
        // needUpdate.
        parseIntent(getIntent());
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Extras are read directly here, so the intent must carry extras; unlike in parseIntent, a
        // missing bundle is not caught.
        String bookName = getIntent().getExtras().getString(ChapterDao.Properties.Title.columnName);
        titlebarTvCenter.setText(bookName);
        // Only the chapter fragment receives the chapter id and update flag. The mark and summary
        // fragments are keyed by tag alone.
        ChapterFragment chapterFragment = ChapterFragment.newInstance(tag, chapterId, needUpdate);
        MarkFragment markFragment = MarkFragment.newInstance(tag);
        SummaryFragment summaryFragment = SummaryFragment.newInstance(tag);
        fragments.add(chapterFragment);
        fragments.add(markFragment);
        fragments.add(summaryFragment);
        // A missing book id comes back as null. "-1".equals(null) is false, so that case takes the
        // second branch and passes null as the logger parameter. The summary fragment's logger
        // gets no parameters in either branch.
        String bookId = getIntent().getExtras().getString(ChapterDao.Properties.Book_id.columnName);
        // a book id of "-1" marks a local book
        if ("-1".equals(bookId)) {
            chapterFragment.getPageLogger().setParams(new String[]{"local", "reader"});
            markFragment.getPageLogger().setParams(new String[]{"local"});
        } else {
            chapterFragment.getPageLogger().setParams(new String[]{bookId, "reader"});
            markFragment.getPageLogger().setParams(new String[]{bookId});
        }
        chapterFragment.getPageLogger().setPageTitle(bookName);
        // The logger receives this same list so that selectFragment(position) can find the page by
        // its index.
        getPageLogger().setFragments(fragments);
        // A limit of 3 exceeds the two neighbours any of the three pages can have, so all pages
        // stay alive and keep their state across tab switches.
        viewpager.setOffscreenPageLimit(3);
        // The titles pair with fragments by index: 目录 is the chapter list, 书签 the bookmarks and 笔记
        // the notes.
        viewpager.setAdapter(new ViewPagerAdapter(fragmentManager, fragments, new String[]{"目录", "书签", "笔记"}));

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is the index into fragments; for example, swiping to the notes tab
                // reports 2.
                getPageLogger().selectFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Builds one tab per adapter page from the titles above and keeps tab and page selection
        // in sync in both directions.
        titlebarTablayout.setupWithViewPager(viewpager);
    }

    /**
     * Bundle.getString yields null for a missing key and getBoolean yields false. A null bundle
     * throws instead; that exception is swallowed, leaving the "" and false defaults for any field
     * not yet assigned.
     */
    private void parseIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        try {
            tag = bundle.getString(ChapterDao.Properties.Tag.columnName);
            chapterId = bundle.getString(ChapterDao.Properties.C_id.columnName);
            needUpdate = bundle.getBoolean("isneedupdate");
        } catch (Exception e) {
        }
    }
}
