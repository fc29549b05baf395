/*
 * Hosts two child fragment pages in a ViewPager with matching tabs. initView builds one page list
 * and hands that same list to the page logger and to the pager adapter. Each page selection is
 * then forwarded to the logger by position. Each time the fragment becomes visible to the user, it
 * records a daily open-bookstore task event.
 */
package com.sina.book.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.adapter.FreeViewpagerAdapter;
import com.sina.book.base.BaseFragment;
import com.sina.book.engine.entity.taskbean.TaskDailyOpenBookstore;
import com.sina.book.ui.fragment.freefragment.ManFreeFragemnt;
import com.sina.book.ui.fragment.freefragment.WomenFreeFragment;
import android.support.design.widget.TabLayout;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.utils.bar.StatusBarUtils;
import com.sina.book.utils.display.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FreeFragment extends BaseFragment {
    private Context context;
    private List<BaseFragment> fragments = new ArrayList<>();
    @BindView(R.id.title_bookstore)
    RelativeLayout mTitleBookstore;
    @BindView(R.id.titlebar_tablayout)
    TabLayout mTitlebarTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static FreeFragment newInstance() {
        Bundle args = new Bundle();
        FreeFragment fragment = new FreeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookstore;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // After super runs, getUserVisibleHint returns isVisibleToUser. The event is therefore
        // added on every switch to visible, repeats included, and never on hide.
        if (getUserVisibleHint()) {
            TaskHelp.addTaskEvent(new TaskDailyOpenBookstore());
        }
    }

    @Override
    public void initView(View view) {
        context = getContext();
        // The child fragment manager makes the pages belong to this fragment, so they are saved
        // and removed along with it.
        FragmentManager fragmentManager = getChildFragmentManager();
        ManFreeFragemnt manFreeFragemnt = ManFreeFragemnt.newInstance();
        WomenFreeFragment womenFreeFragment = WomenFreeFragment.newInstance();
        fragments.add(manFreeFragemnt);
        // List order is page order. The adapter and the page tracker share this list, so
        // selectFragment(position) matches the adapter's position.
        fragments.add(womenFreeFragment);

        getPageLogger().setFragments(fragments);

        // With only two pages, a limit of 2 keeps both pages alive, so switching tabs does not
        // recreate either of them.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.setAdapter(new FreeViewpagerAdapter(fragmentManager, fragments));
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d(LogUtil.getTag() + "action----  class:" + getClass().getName() + "position:" + position);
                // The position is an index into fragments, so the logger marks the page it was
                // given at that same index.
                getPageLogger().selectFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // This is called after setAdapter, so the tabs are built from this adapter's pages and
        // follow swipes.
        mTitlebarTablayout.setupWithViewPager(mViewpager);
    }

    /**
     * These overrides only delegate to the superclass and add no behaviour of their own.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtils.fitViewToStatusBar(getActivity(), mTitleBookstore);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
