/*
 * Gives a pager a fixed list of fragments, with the tab title of page i taken from titles[i]. The
 * page count follows the fragment list, so titles needs at least as many entries or getPageTitle
 * throws ArrayIndexOutOfBoundsException.
 */
package com.sina.book.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sina.book.base.BaseFragment;

import java.util.List;

/**
 * Fragment 翻页，titles 与 fragments 按下标对应
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private String[] titles;

    public ViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment for the position; a position outside the list throws
        // IndexOutOfBoundsException.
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
