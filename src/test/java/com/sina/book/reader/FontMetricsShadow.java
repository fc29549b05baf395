/*
 * Under Robolectric, Paint.getFontMetrics is replaced by fixed ratios of the current text size.
 * Line heights derived from font metrics are then non-zero and grow with the font size, and
 * ReaderCase installs this shadow for every reader test.
 */
package com.sina.book.reader;

import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * 非原生图形（各种机器都能跑）下 Paint 没有字体度量，行距就都成了 0：按字号给出常见中文字体的度量。
 */
@Implements(Paint.class)
public class FontMetricsShadow extends ShadowPaint {

    @Implementation
    protected float getFontMetrics(Paint.FontMetrics metrics) {
        // Example at text size 20: top is -21.2, ascent -18.6, descent 4.8 and bottom 5.4, and the
        // returned spacing is 23.4.
        float size = getTextSize();
        if (metrics != null) {
            metrics.top = -1.06f * size;
            metrics.ascent = -0.93f * size;
            metrics.descent = 0.24f * size;
            metrics.bottom = 0.27f * size;
            metrics.leading = 0;
        }
        // The return value equals descent minus ascent (0.24 + 0.93) and is returned even when
        // metrics is null.
        return 1.17f * size;
    }
}
