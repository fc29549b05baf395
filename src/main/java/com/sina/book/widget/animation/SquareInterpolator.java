/*
 * Squares the input fraction, so motion starts slow and speeds up; 0.5 gives 0.25.
 */
package com.sina.book.widget.animation;

import android.view.animation.Interpolator;

/**
 * 平方插值
 *
 */
public class SquareInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float i) {
        return i * i;
    }
}
