/*
 * Abstract source of the navigator's title count, one title view per index and one indicator, each
 * built with the given Context.
 */
package com.sina.book.ui.view.magicIndicator.abs;

import android.content.Context;

/**
 * 为导航栏提供标题个数、每个标题View和指示物
 */
public abstract class NavigatorAdapter {

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);
}
