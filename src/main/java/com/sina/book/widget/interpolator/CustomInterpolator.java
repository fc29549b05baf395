/*
 * Plays the input range twice over: 0–0.5 maps to 0–1, then 0.5–1 starts again from 0, so 0.75
 * gives 0.5.
 */
package com.sina.book.widget.interpolator;

import android.view.animation.Interpolator;

/**
 * 描述：动画
 *
 */
public class CustomInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return input <= 0.5 ? input * 2 : input * 2 - 1;
    }

}
