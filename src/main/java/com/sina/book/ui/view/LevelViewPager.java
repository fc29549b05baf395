/*
 * Plain ViewPager subclass adding no behaviour, with only the code and XML constructors.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 等级页的ViewPager
 */
public class LevelViewPager extends ViewPager {

    public LevelViewPager(Context context) {
        super(context);
    }

    public LevelViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
