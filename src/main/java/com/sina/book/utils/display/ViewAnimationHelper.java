/*
 * Plays short view animations: panels slide in or out over their own height at the top or bottom
 * edge, and a reading-page tip pops up and then hides itself. All four slide methods go through
 * slide(), which decides when visibility changes so that a panel being shown is drawn during the
 * slide and a panel being hidden stays drawn until the slide ends.
 */
package com.sina.book.utils.display;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 面板的滑入滑出动画。
 */
public class ViewAnimationHelper {

    /**
     * Milliseconds used by the two bottom-edge slides; the top-edge slides take their duration
     * from the caller.
     */
    private static final long DEFAULT_DURATION = 200L;

    public static void showFromTop(View view, long duration) {
        slide(view, -1f, 0f, duration, View.VISIBLE);
    }

    public static void hideToTop(View view, long duration) {
        slide(view, 0f, -1f, duration, View.GONE);
    }

    public static void showFromBottom(View view) {
        slide(view, 1f, 0f, DEFAULT_DURATION, View.VISIBLE);
    }

    public static void hideToBottom(View view) {
        slide(view, 0f, 1f, DEFAULT_DURATION, View.GONE);
    }

    /**
     * fromY and toY are fractions of the view's own height, so -1 starts one whole height above
     * its laid-out place and 1 one whole height below; only the drawing moves, not the layout
     * position.
     */
    private static void slide(View view, float fromY, float toY, long duration, int endVisibility) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        // A view being shown is made visible before the animation starts, or it would slide in
        // unseen; a view being hidden changes only in onAnimationEnd, so it does not vanish at the
        // start of the slide.
        if (endVisibility == View.VISIBLE) {
            view.setVisibility(endVisibility);
        } else {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    view.setVisibility(endVisibility);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
        }
        view.startAnimation(animation);
    }

    /**
     * 阅读页的红包提示：红包图标弹出，提示文字淡入，3 秒后一起收起。
     */
    public static void showRedBagAnimation(Activity activity, View tipView, ImageView tipImage, TextView tipText,
                                           String bagTxt, String btnTitle) {
        // A finishing activity gets no animation and no delayed hide.
        if (activity.isFinishing()) {
            return;
        }
        tipText.setText(bagTxt);
        tipImage.setVisibility(View.VISIBLE);
        // The icon grows from nothing to full size around its centre (0.5, 0.5 of its own size)
        // over 300 ms, while the tip fades in over the same 300 ms.
        ScaleAnimation pop = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(300L);
        tipImage.startAnimation(pop);
        tipView.setVisibility(View.VISIBLE);
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(300L);
        tipView.startAnimation(fade);
        // The hide runs 3000 ms after posting through the tip view's message queue, counted from
        // the start of both animations, so the tip stays fully shown for about 2.7 s.
        tipView.postDelayed(() -> {
            tipView.setVisibility(View.GONE);
            tipImage.setVisibility(View.GONE);
        }, 3000L);
    }
}
