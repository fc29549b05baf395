package com.sina.book.utils.display.screen;

import android.content.res.Resources;

import com.sina.book.base.BaseApp;

public class NavigationBarHelper {

    /**
     * Height of the system navigation bar in px, 0 when the system declares none.
     */
    public static int getNavigationBarHeight() {
        Resources res = BaseApp.appContext.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
