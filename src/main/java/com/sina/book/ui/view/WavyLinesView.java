/*
 * Animated water surface made of three offset layers of one pre-rendered wave strip, with a ship
 * rocking at the waterline and solid white below it. waveAnimator slides the layers sideways,
 * rocks the ship and invalidates every frame. shiftAnimator moves the waterline height waveY
 * toward the value given to setWavyHeight, but it depends on waveAnimator's redraws to become
 * visible. onDraw places everything relative to viewHeight - waveY, so waveY is the waterline's
 * distance above the bottom edge. startWave and startShift start an animator only when it is not
 * already running, and stopAll cancels whichever are running.
 */
package com.sina.book.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.sina.book.R;
import com.sina.book.base.BaseApp;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.display.LogUtil;

public class WavyLinesView extends View {

    private Paint whitePaint, paleWhitePaint, dimWhitePaint;
    private int viewWidth, viewHeight;
    private Bitmap waveBitmap;
    private Path wavePath = new Path();
    private int waveAmplitude = 20;
    private int offsetX = 0;
    private int tempOffset = 0;
    private int tempIndex = 0;
    private float waveY = 0;
    private float targetHeight = 0;
    private int frameLimit = 150;
    private float rotation = 0;
    /**
     * Static, so every instance shares one drawable and the bounds last set on it; it is loaded
     * once from the application context.
     */
    private static Drawable shipDrawable = BaseApp.appContext.getResources().getDrawable(R.drawable.icon_shelf_ship_3);
    /**
     * Guards the listener body against re-entry.
     */
    private boolean updating = false;
    private ValueAnimator waveAnimator;
    private ValueAnimator shiftAnimator;

    public WavyLinesView(Context context) {
        super(context);
        setup();
    }

    public WavyLinesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        viewWidth = BaseApp.getScreenWidth();
        // The strip is three screen widths long and 30 dp tall. That covers the largest shift used
        // in onDraw: under one width from offsetX, plus 7/8 of a width extra, plus the visible
        // width.
        waveBitmap = Bitmap.createBitmap(viewWidth*3, DensityUtil.dp2px(30.0F), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(waveBitmap);

        whitePaint = new Paint();
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setAntiAlias(true);
        whitePaint.setStrokeWidth(1);
        whitePaint.setColor(Color.parseColor("#ffffff"));
        int amplitude = DensityUtil.dp2px(10.0F);
        float baseHeight = DensityUtil.dp2px(15.0F);
        wavePath.moveTo(0, baseHeight);
        // Each up/down pair of quads spans one viewWidth, with crest controls at y 0 and trough
        // controls at 25 dp crossing the 15 dp line every half width. The strip therefore repeats
        // every viewWidth, so sliding it by offsetX modulo viewWidth shows no seam.
        wavePath.quadTo(viewWidth / 4, 0, viewWidth / 2, baseHeight);
        wavePath.quadTo(viewWidth * 3 / 4, amplitude + baseHeight, viewWidth, baseHeight);
        wavePath.quadTo(viewWidth * 5 / 4, 0, viewWidth * 6 / 4, baseHeight);
        wavePath.quadTo(viewWidth * 7 / 4, amplitude + baseHeight, viewWidth * 8 / 4, baseHeight);
        wavePath.quadTo(viewWidth * 9 / 4, 0, viewWidth * 10 / 4, baseHeight);
        wavePath.quadTo(viewWidth * 11 / 4, amplitude + baseHeight, viewWidth * 12 / 4,
                baseHeight);

        // Closing along the 25 dp line fills the wave down to that depth; the lower 5 dp of the
        // bitmap stay transparent.
        wavePath.lineTo(viewWidth * 12 / 4, amplitude + baseHeight);
        wavePath.lineTo(0, amplitude + baseHeight);

        canvas.save();
        canvas.drawPath(wavePath, whitePaint);
        canvas.restore();

        paleWhitePaint = new Paint();
        paleWhitePaint.setStyle(Paint.Style.FILL);
        paleWhitePaint.setAntiAlias(true);
        paleWhitePaint.setStrokeWidth(1);
        // The strip is already white, so when drawing the bitmap only these paints' alpha matters;
        // they make the back layers fainter.
        paleWhitePaint.setColor(Color.parseColor("#aaffffff"));

        dimWhitePaint = new Paint();
        dimWhitePaint.setStyle(Paint.Style.FILL);
        dimWhitePaint.setAntiAlias(true);
        dimWhitePaint.setStrokeWidth(1);
        dimWhitePaint.setColor(Color.parseColor("#55ffffff"));

        waveAnimator = new ValueAnimator();
        // Runs linearly from 0 to two widths in 9000 ms and repeats forever.
        waveAnimator.setFloatValues(0, (float) viewWidth * 2.f);
        waveAnimator.setDuration(9000);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(animation -> {
            if (!updating) {
                updating = true;
                float value = (Float) animation.getAnimatedValue();
                // With a width of 1000, a value of 1500 gives offsetX 500.
                offsetX = (int) value % viewWidth;
                // The sine argument reaches 2π at two widths, so the tilt completes one cycle per
                // animator pass and starts each pass where the last ended. The angle stays within
                // 360 ± 5 degrees; a value of viewWidth / 2 gives 365.
                rotation = 360.0f + (float) Math.sin(value / (float) viewWidth * 3.1415926) * 5.f;
                // The ship spans from 138 dp to 34 dp left of the right edge, and from 9 dp above
                // the waterline to 36 dp below it. Its bounds follow waveY only while this
                // animator runs.
                shipDrawable.setBounds(viewWidth - DensityUtil.dp2px(138.0F),
                        (int)(viewHeight - waveY - DensityUtil.dp2px(9.0F)),
                        viewWidth - DensityUtil.dp2px(34.0F),
                        (int)(viewHeight - waveY + DensityUtil.dp2px(36.0F)));
                invalidate();
                updating = false;
            }
        });

        shiftAnimator = new ValueAnimator();
        shiftAnimator.setFloatValues(0, 1);
        shiftAnimator.setDuration(5000);
        shiftAnimator.setRepeatCount(0);
        shiftAnimator.addUpdateListener(animation -> {
            float value = (Float)animation.getAnimatedValue();
            float shiftBaseHeight = DensityUtil.dp2px(20.0F);
            // Moves waveY from 20 dp at value 0 to targetHeight at value 1, whatever waveY was
            // before; this listener does not invalidate.
            waveY = shiftBaseHeight + value * (targetHeight - DensityUtil.dp2px(20.0F));
        });
    }

    public void startWave() {
        if (waveAnimator != null && !waveAnimator.isRunning()) {
            waveAnimator.start();
        }
    }

    public void startShift() {
        // Starts only when the target differs from waveY by more than 20 px, so smaller changes
        // are ignored.
        if (shiftAnimator != null && !shiftAnimator.isRunning() && Math.abs(targetHeight - waveY) > 20.f) {
            shiftAnimator.start();
        }
    }

    public void stopAll() {
        LogUtil.log(LogUtil.getTag());
        if (waveAnimator != null && waveAnimator.isRunning()) {
            waveAnimator.cancel();
        }
        if (shiftAnimator != null && shiftAnimator.isRunning()) {
            shiftAnimator.cancel();
        }
    }

    public void startAll() {
        startWave();
        startShift();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        int result = 500;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.AT_MOST) {// 相当于我们设置为wrap_content
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {// 相当于我们设置为match_parent或者为一个具体的值
            result = specSize;
        }
        // Overwrites the screen width set in setup with the measured width; offsets and ship
        // bounds then use it, while the strip keeps its setup size.
        viewWidth = result;
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 500;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.AT_MOST) {// 相当于我们设置为wrap_content
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {// 相当于我们设置为match_parent或者为一个具体的值
            result = specSize;
        }
        // viewHeight stores result, so under UNSPECIFIED it matches the
        // measured 500.
        viewHeight = result;
        return result;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Each layer gets a different extra shift (1/6, 7/8 and 2/3 of a width) so the crests
        // don't line up; the strip's top sits at the waterline.
        canvas.translate(-offsetX - viewWidth/6, viewHeight -waveY);
        canvas.drawBitmap(waveBitmap, 0, 0, dimWhitePaint);
        canvas.restore();
        canvas.save();
        canvas.translate(-offsetX - viewWidth * 7 / 8, viewHeight -waveY);
        canvas.drawBitmap(waveBitmap, 0, 0, paleWhitePaint);
        canvas.restore();
        canvas.save();
        // The pivot 86 dp from the right edge is the ship's horizontal center, (138 + 34) / 2,
        // placed at the waterline.
        canvas.rotate(rotation, viewWidth - DensityUtil.dp2px(86.0F), viewHeight - waveY);
        shipDrawable.draw(canvas);
        canvas.restore();
        canvas.save();
        // The front layer is drawn after the ship, so it covers the ship's lower part.
        canvas.translate(-offsetX - viewWidth* 2/3, viewHeight - waveY);
        canvas.drawBitmap(waveBitmap, 0, 0, whitePaint);
        canvas.restore();
        canvas.save();
        // Starts 20 dp below the waterline, inside the strip's 25 dp filled depth, so there is no
        // gap between the strip and the fill.
        canvas.drawRect(0, viewHeight - waveY + DensityUtil.dp2px(20.0F), BaseApp.getScreenWidth(), viewHeight, whitePaint);
        canvas.restore();
    }

    /**
     * Only stores the target; startShift or startAll animates toward it.
     */
    public void setWavyHeight(float waveHeight) {
        targetHeight = waveHeight;
    }

}
