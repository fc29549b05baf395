/*
 * Plain-colour theme with no background image, so getBackgroundImage returns null. Its key
 * "#FF051c2c" is the accent colour, and the dark status-bar flag is true.
 */
package com.sina.book.readwidget.theme;

import android.graphics.Bitmap;

public class NightTheme implements ReadTheme {

    @Override
    public boolean hasBackgroundImage() {
        return false;
    }

    @Override
    public int getBackgroundColor() {
        return 0xff50606b;
    }

    @Override
    public int getTextColor() {
        return 0xff374956;
    }

    @Override
    public Bitmap getBackgroundImage() {
        return null;
    }

    @Override
    public int getAccentColor() {
        return 0xff051c2c;
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    @Override
    public String getThemeKey() {
        return "#FF051c2c";
    }
}
