/*
 * Plain-colour theme with no background image, so getBackgroundImage returns null. Its key is the
 * accent colour 0xff3e3e3e written as a string, and the dark status-bar flag is true.
 */
package com.sina.book.readwidget.theme;

import android.graphics.Bitmap;

public class GrayTheme implements ReadTheme {

    @Override
    public boolean hasBackgroundImage() {
        return false;
    }

    @Override
    public int getBackgroundColor() {
        return 0xff787878;
    }

    @Override
    public int getTextColor() {
        return 0xff646464;
    }

    @Override
    public Bitmap getBackgroundImage() {
        return null;
    }

    @Override
    public int getAccentColor() {
        return 0xff3e3e3e;
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    @Override
    public String getThemeKey() {
        return "#FF3e3e3e";
    }
}
