/*
 * A cubic curve reaches 1 at 0.8, then linear pieces dip to 0.99 at 0.85 and 0.95 and return to 1
 * at 0.9 and 1, giving a small bounce.
 */
package com.sina.book.widget.animation;

import android.view.animation.Interpolator;

/**
 * 自定义分段插值
 */
public class PiecewiseInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float x) {
        float result;
        if(x<=0.8){
            result = x*x*x*(125/64F);
        }else if(x<=0.85){
            result = (29/25F)-x/5;
        }else if(x>0.85&&x<=0.90){
            result = (41/50F)+x/5;
        }else if(x<=0.95){
            result = (59/50F)-x/5;
        }else {
            result = x/5+4/5F;
        }

        return result;
    }
}
