/*
 * Plain-colour theme with no background image, so getBackgroundImage returns null. Its key
 * "#FFcce9ce" is the accent colour, and the dark status-bar flag is false.
 */
package com.sina.book.readwidget.theme;

import android.graphics.Bitmap;

public class GreenTheme implements ReadTheme {

    @Override
    public boolean hasBackgroundImage() {
        return false;
    }

    @Override
    public int getBackgroundColor() {
        return 0xff424242;
    }

    @Override
    public int getTextColor() {
        return 0xff657466;
    }

    @Override
    public Bitmap getBackgroundImage() {
        return null;
    }

    @Override
    public int getAccentColor() {
        return 0xffcce9ce;
    }

    @Override
    public boolean isDarkStatusBar() {
        return false;
    }

    @Override
    public String getThemeKey() {
        return "#FFcce9ce";
    }
}
