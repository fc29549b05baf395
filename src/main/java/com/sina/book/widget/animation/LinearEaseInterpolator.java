/*
 * Passes the input fraction straight through as the output, giving a constant-speed curve.
 */
package com.sina.book.widget.animation;

import android.view.animation.Interpolator;

/**
 * 线性插值
 */
public class LinearEaseInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float i) {
        return i;
    }
}
