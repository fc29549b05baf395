/*
 * Lets the user pan and pinch-zoom an image under a fixed crop frame and renders the framed area
 * to a new bitmap. All moves accumulate in one Matrix that is applied to the view and reused by
 * getClippedBitmap, so what is cut matches what is shown. The frame comes from the static
 * clipFrame, which MaskView also calls, so both views need the same size and type to line up.
 * Setting a bitmap or a type clears the initialized flag so the next layout refits the image.
 */
package com.sina.book.ui.view.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 裁剪图片：可拖动、双指缩放，getClippedBitmap 取出裁剪框（见 MaskView）内的部分
 */
public class ClipImageView extends ImageView {
    /**
     * Holds the image-to-view transform; every gesture post-multiplies it.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Defaults to 1, the square frame.
     */
    private int type = 1;
    private float lastX, lastY;
    /**
     * False until onLayout has fitted the current drawable to the frame.
     */
    private boolean initialized;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point, so the spot under the fingers stays in
                // place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /**
     * 裁剪框：type 1（头像）为居中的正方形，其它为居中的 4:3 横框
     */
    static RectF clipFrame(int type, int width, int height) {
        // Width is 90% of the view, shrunk if the height would pass 90% of the view; e.g. type 1
        // in 1000x800 gives 900x900, over 720, so 720x720 at left 140, top 40.
        float frameWidth = width * 0.9f;
        float frameHeight = type == 1 ? frameWidth : frameWidth * 3 / 4;
        if (frameHeight > height * 0.9f) {
            frameWidth = frameWidth * height * 0.9f / frameHeight;
            frameHeight = height * 0.9f;
        }
        float left = (width - frameWidth) / 2;
        float top = (height - frameHeight) / 2;
        return new RectF(left, top, left + frameWidth, top + frameHeight);
    }

    public void setType(int type) {
        this.type = type;
        // Cleared so the next layout refits the image to the new frame shape.
        initialized = false;
        requestLayout();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        initialized = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable d = getDrawable();
        // Needs a drawable and a laid-out width; runs once per image or type change, so later
        // layouts keep the user's moves.
        if (!initialized && d != null && getWidth() > 0) {
            // 初始让图片刚好盖住裁剪框并居中
            RectF frame = clipFrame(type, getWidth(), getHeight());
            // The larger ratio makes the image cover the whole frame; e.g. a 400x200 image in a
            // 300x300 frame scales by max(0.75, 1.5) = 1.5 to 600x300.
            float scale = Math.max(frame.width() / d.getIntrinsicWidth(), frame.height() / d.getIntrinsicHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(frame.centerX() - d.getIntrinsicWidth() * scale / 2,
                    frame.centerY() - d.getIntrinsicHeight() * scale / 2);
            setImageMatrix(matrix);
            initialized = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no scale in progress, so a pinch does not also
                // drag the image.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                // Updated on every move, even during a pinch, so the next drag starts without a
                // jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to another one: index 1 if index 0 lifted,
                // else index 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
        }
        return true;
    }

    /** 裁剪框内的图片 */
    public Bitmap getClippedBitmap() {
        RectF frame = clipFrame(type, getWidth(), getHeight());
        // The output size equals the frame size in view pixels, truncated to int.
        Bitmap bitmap = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the frame's top-left and then applying the view matrix draws the image as on
        // screen, so the bitmap holds exactly the framed area.
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        // Call only after an image has been set.
        getDrawable().draw(canvas);
        return bitmap;
    }
}
