/*
 * Plays a gif raw resource through Movie, choosing the frame from the time elapsed since
 * setMovieResource. Without a listener, onDraw keeps invalidating and loops. With one, the first
 * draw at or past the duration shows the last frame, drops the listener and calls onAnimationEnd
 * once, then stops invalidating.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import com.sina.book.interfaces.AnimationListener;

/**
 * 播放 gif 资源：不带监听时循环播放，带监听时播放一遍后回调 onAnimationEnd
 */
public class GifView extends View {
    private Movie movie;
    private long startTime;
    private AnimationListener listener;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Switches to a software layer so Movie.draw renders onto a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int resId) {
        setMovieResource(resId, null);
    }

    public void setMovieResource(int resId, AnimationListener listener) {
        this.listener = listener;
        InputStream in = getResources().openRawResource(resId);
        try {
            movie = Movie.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        startTime = SystemClock.uptimeMillis();
        // For a listened play, the listener is cleared before the call, so a callback that sets a
        // new resource and listener keeps them.
        if (movie == null || movie.duration() <= 0) {
            // 无法解码或只有一帧：直接算播放结束
            if (listener != null) {
                this.listener = null;
                listener.onAnimationEnd();
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // resolveSize takes the gif's own size unless the measure spec caps or fixes it.
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) return;
        int duration = movie.duration();
        long elapsed = SystemClock.uptimeMillis() - startTime;
        if (duration > 0 && listener != null && elapsed >= duration) {
            movie.setTime(duration);
            movie.draw(canvas, 0, 0);
            AnimationListener done = listener;
            listener = null;
            done.onAnimationEnd();
            return;
        }
        // The looping frame is elapsed time modulo duration, e.g. 2500 ms into a 1000 ms gif shows
        // 500; zero duration stays on frame 0 without redrawing.
        movie.setTime(duration > 0 ? (int) (elapsed % duration) : 0);
        movie.draw(canvas, 0, 0);
        if (duration > 0) invalidate();
    }
}
