/*
 * Returns its input unchanged, so animation progress equals elapsed time.
 */
package com.sina.book.widget.animation;

import android.view.animation.Interpolator;

/**
 * 等倍数插值
 */
public class DirectInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float x) {
        return x;
    }
}
