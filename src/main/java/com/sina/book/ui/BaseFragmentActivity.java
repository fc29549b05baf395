/*
 * Sets a flag in onDestroy so that callbacks arriving later, such as CustomTitleFragmentActivity's
 * tab selection, can check isBeDestroyed and skip their work.
 */
package com.sina.book.ui;

import android.support.v4.app.FragmentActivity;

/**
 * 旧版页面基类：记录页面是否已销毁，供后台任务回调前判断
 */
public class BaseFragmentActivity extends FragmentActivity {

    private boolean mBeDestroyed;

    public boolean isBeDestroyed() {
        return mBeDestroyed;
    }

    @Override
    protected void onDestroy() {
        mBeDestroyed = true;
        super.onDestroy();
    }
}
