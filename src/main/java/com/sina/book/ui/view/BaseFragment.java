/*
 * Base for pages of the older paged screen: subclasses load their content in onSelected, and get a
 * detached-or-finishing check and a toast by resource id.
 */
package com.sina.book.ui.view;

import android.support.v4.app.Fragment;

import com.sina.book.widget.toast.ToastUtil;

/**
 * 旧版分页页面里的一页，切换到这一页时回调 onSelected
 */
public abstract class BaseFragment extends Fragment {

    public abstract void onSelected();

    /** 页面已离开宿主或宿主正在结束 */
    protected boolean isDestroyed() {
        return getActivity() == null || getActivity().isFinishing();
    }

    protected void shortToast(int resId) {
        ToastUtil.show(getString(resId));
    }
}
