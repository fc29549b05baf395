package com.sina.book.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sina.book.base.BaseFragment;

import java.util.List;

/**
 * Feeds a pager one page per fragment from the given list and titles the pages from a fixed
 * two-entry array by position.
 */
public class FreeViewpagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    /**
     * getPageTitle indexes this array directly, so the fragment list may hold at most two entries.
     */
    private String titles[] = {"男生","女生"};

    public FreeViewpagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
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


}
