/*
 * Image-backed theme with fixed ARGB colours and a dark status-bar flag of true. Its key
 * "#FF1A1820" is the accent colour, which ThemeFactory maps back to this class.
 */
package com.sina.book.readwidget.theme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.book.R;
import com.sina.book.base.BaseApp;

public class NightImageTheme implements ReadTheme {

    @Override
    public boolean hasBackgroundImage() {
        return true;
    }

    @Override
    public int getBackgroundColor() {
        return 0xfff0d7be;
    }

    @Override
    public int getTextColor() {
        return 0xffbeafa0;
    }

    @Override
    public Bitmap getBackgroundImage() {
         // Decodes image_read_bg4 again on every call, with no caching.
         return BitmapFactory.decodeResource(BaseApp.appContext.getResources(),R.drawable.image_read_bg4);
    }

    @Override
    public int getAccentColor() {
        return 0xff1a1820;
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    @Override
    public String getThemeKey() {
        return "#FF1A1820";
    }
}
