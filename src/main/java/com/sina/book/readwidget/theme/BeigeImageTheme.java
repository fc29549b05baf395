/*
 * Image-backed theme with fixed ARGB colours; its theme key is the accent colour as a hex string.
 * ThemeFactory also returns this theme for "default" and for any unknown key.
 */
package com.sina.book.readwidget.theme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.book.R;
import com.sina.book.base.BaseApp;

public class BeigeImageTheme implements ReadTheme {

    @Override
    public boolean hasBackgroundImage() {
        return true;
    }

    @Override
    public int getBackgroundColor() {
        return 0xff5f462d;
    }

    @Override
    public int getTextColor() {
        return 0xffa5826e;
    }

    @Override
    public Bitmap getBackgroundImage() {
        // Decodes a new Bitmap on every call, using BaseApp.instance resources where the other
        // image themes use BaseApp.appContext.
        return BitmapFactory.decodeResource(BaseApp.instance.getResources(),R.drawable.image_read_bg2);
    }

    @Override
    public int getAccentColor() {
        return 0xffe6dbc8;
    }

    @Override
    public boolean isDarkStatusBar() {
        return false;
    }

    @Override
    public String getThemeKey() {
        return "#FFe6dbc8";
    }
}
