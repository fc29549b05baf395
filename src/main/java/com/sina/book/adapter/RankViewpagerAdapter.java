/*
 * Supplies the rank pager's fragments from a given list and labels each page from a fixed array of
 * three titles.
 */
package com.sina.book.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sina.book.base.BaseFragment;

import java.util.List;

public class RankViewpagerAdapter extends FragmentPagerAdapter {
    private String titles[]={"男生","女生","出版"};
    private List<BaseFragment> fragments;

    public RankViewpagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments=fragments;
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
        // Titles come from the fixed array, so a fragment list longer than three makes this throw
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
