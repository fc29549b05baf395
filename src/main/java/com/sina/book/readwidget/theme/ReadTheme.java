/*
 * Contract for a reading theme: ARGB colours, an optional background bitmap, a status-bar flag,
 * and the key ThemeFactory resolves.
 */
package com.sina.book.readwidget.theme;

import android.graphics.Bitmap;

public interface ReadTheme {
    public boolean hasBackgroundImage();
    public int getBackgroundColor();
    public int getTextColor();
    public Bitmap getBackgroundImage();
    public int getAccentColor();
    public boolean isDarkStatusBar();
    public String getThemeKey();
}
