/*
 * Image-backed theme with fixed ARGB colours and a dark status-bar flag of true. Its key
 * "#FF4C3D33" is the accent colour, which ThemeFactory maps back to this class.
 */
package com.sina.book.readwidget.theme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.book.R;
import com.sina.book.base.BaseApp;

public class BrownImageTheme implements ReadTheme {

    @Override
    public boolean hasBackgroundImage() {
        return true;
    }

    @Override
    public int getBackgroundColor() {
        return 0xffe1dcd7;
    }

    @Override
    public int getTextColor() {
        return 0xffb9afa5;
    }

    @Override
    public Bitmap getBackgroundImage() {
        // Decodes image_read_bg3 again on every call, with no caching.
        return BitmapFactory.decodeResource(BaseApp.appContext.getResources(),R.drawable.image_read_bg3);

    }

    @Override
    public int getAccentColor() {
        return 0xff4c3d33;
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    @Override
    public String getThemeKey() {
        return "#FF4C3D33";
    }
}
