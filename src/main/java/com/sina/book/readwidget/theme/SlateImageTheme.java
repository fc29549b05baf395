/*
 * Image-backed theme with fixed ARGB colours and a dark status-bar flag of false. Unlike the other
 * themes, its key "#FF393335" is not its accent colour 0xffffe9e9. ThemeFactory still maps that
 * key back here.
 */
package com.sina.book.readwidget.theme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.book.R;
import com.sina.book.base.BaseApp;

public class SlateImageTheme implements ReadTheme {

    @Override
    public boolean hasBackgroundImage() {
        return true;
    }

    @Override
    public int getBackgroundColor() {
        return 0xffaa5555;
    }

    @Override
    public int getTextColor() {
        return 0xffbe8787;
    }

    @Override
    public Bitmap getBackgroundImage() {
        // Decodes image_read_bg1 again on every call, with no caching.
        return BitmapFactory.decodeResource(BaseApp.appContext.getResources(),R.drawable.image_read_bg1);
    }

    @Override
    public int getAccentColor() {
        return 0xffffe9e9;
    }

    @Override
    public boolean isDarkStatusBar() {
        return false;
    }

    @Override
    public String getThemeKey() {
        return "#FF393335";
    }

}
