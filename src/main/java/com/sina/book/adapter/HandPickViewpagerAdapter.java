package com.sina.book.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Feeds a pager one page per fragment from the given list and titles the pages from a fixed
 * three-entry array by position; it overrides page destruction so pages stay alive.
 */
public class HandPickViewpagerAdapter extends FragmentPagerAdapter {
    /**
     * Accepts a list of any Fragment subtype; getItem returns entries by position.
     */
    private List<? extends Fragment> fragments;
    /**
     * getPageTitle indexes this array directly, so the fragment list may hold at most three
     * entries.
     */
    private String titles[] = {"男生","女生","出版"};

    public HandPickViewpagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    // Super is not called, so pages are never destroyed
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
