/*
 * A checkable view drawn as a grey ring, a filled circle and a centered check mark, whose look is
 * driven by a progress value from 0 to 1. setChecked stores the state, notifies the listener and
 * sets progress to 1 or 0. onDraw turns progress into a circle that fills during the first half
 * and a check mark that appears during the second half. Two offscreen bitmaps let clearing paints
 * cut holes in the fill and the check without erasing the ring already drawn on the view's canvas.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.sina.book.R;
import com.sina.book.callback.ViewCheckListener;

public class CircleCheckBox extends View implements Checkable {
    private int circleSize = 22;
    private Paint circlePaint, clearPaint, ringPaint, ringClearPaint;
    private Canvas circleCanvas, checkCanvas;
    private Bitmap circleBitmap, checkBitmap;
    private int circleColor = 0xff2396ff;
    private int ringColor = 0xff999999;
    private Drawable checkDrawable;
    private boolean enabled = true;

    public CircleCheckBox(Context context) {
        this(context, null);
    }

    public CircleCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CheckBox_Sample);
        // Attribute index 2 gives the size in pixels; when it is absent, 22 dp is converted
        // instead.
        circleSize = typedArray.getDimensionPixelSize(2, dpToPx(circleSize));

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(Color.TRANSPARENT);
        // With CLEAR mode this paint erases pixels; it punches the unfilled center out of the
        // circle bitmap.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // A stroke-style eraser whose width is set to circleSize in onDraw, so one stroked circle
        // can mask the check mark.
        ringClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringClearPaint.setColor(Color.TRANSPARENT);
        ringClearPaint.setStyle(Paint.Style.STROKE);
        ringClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dpToPx(2));

        checkDrawable = context.getResources().getDrawable(R.drawable.circle_checkbox_check);
        // Calling setVisibility here makes the offscreen bitmaps exist before the first onDraw.
        setVisibility(VISIBLE);
        typedArray.recycle();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The bitmaps are created once, on the first switch to VISIBLE; later calls keep them even
        // if setSize changes circleSize.
        if (visibility == VISIBLE && circleBitmap == null) {
            this.circleBitmap = Bitmap.createBitmap(dpToPx(circleSize), dpToPx(circleSize), Bitmap.Config.ARGB_8888);
            this.circleCanvas = new Canvas(circleBitmap);

            this.checkBitmap = Bitmap.createBitmap(dpToPx(circleSize), dpToPx(circleSize), Bitmap.Config.ARGB_8888);
            this.checkCanvas = new Canvas(checkBitmap);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions use circleSize, so the view is square at that size; the mode is taken
        // from the smaller of the two raw specs.
        int spec = MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.getMode(Math.min(widthMeasureSpec, heightMeasureSpec)));
        super.onMeasure(spec, spec);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (getVisibility() != VISIBLE) {
            return;
        }

        ringClearPaint.setStrokeWidth(circleSize);
        circleBitmap.eraseColor(Color.TRANSPARENT);

        float rectWidth = getMeasuredWidth() / 2;
        // Example: progress 0.25 gives a fill ratio of 0.5 and a check progress of 0; progress
        // 0.75 gives a full fill and a check progress of 0.5.
        float strokeWidthRatio = progress >= 0.5f ? 1f : progress / 0.5f;
        float checkProgress = progress < 0.5f ? 0f : (progress - 0.5f) / 0.5f;
        // s runs from 0 to 1 in the direction of the current change. At density 2, dpToPx(2) is 4,
        // so at s 0.1 the radius shrinks by 0.4 px, at s 0.3 by 2.8 px, and from s 0.4 on the full
        // radius is used.
        float s = checked ? progress : 1 - progress;
        if (s < 0.2f) {
            rectWidth -= s * dpToPx(2);
        } else if (s < 0.4f) {
            rectWidth -= dpToPx(2) - s * dpToPx(2);
        }
        ringPaint.setColor(ringColor);
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, rectWidth - dpToPx(1f), ringPaint);

        circlePaint.setColor(circleColor);

        circleCanvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, rectWidth, circlePaint);
        // Clearing a circle of radius (1 - ratio) × rectWidth leaves a ring that thickens with
        // progress: at ratio 0 the whole fill is erased, and at ratio 1 the circle is solid.
        circleCanvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, (1 - strokeWidthRatio) * rectWidth, clearPaint);
        canvas.drawBitmap(circleBitmap, 0, 0, null);
        checkBitmap.eraseColor(Color.TRANSPARENT);
        int checkWidth = checkDrawable.getIntrinsicWidth();
        int checkHeight = checkDrawable.getIntrinsicHeight();
        int checkLeft = (getMeasuredWidth() - checkWidth) / 2;
        int checkTop = (getMeasuredHeight() - checkHeight) / 2;
        checkDrawable.setBounds(checkLeft, checkTop, checkLeft + checkWidth, checkTop + checkHeight);
        checkDrawable.draw(checkCanvas);
        // The wide eraser ring masks the check mark; its radius shrinks from rectWidth at check
        // progress 0 to zero at 1.
        checkCanvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, (1 - checkProgress) * rectWidth, ringClearPaint);
        canvas.drawBitmap(checkBitmap, 0, 0, null);
    }


    private float progress;

    /**
     * Equal values return early to skip a redraw; intermediate values draw partial states.
     */
    public void setProgress(float progress) {
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        invalidate();
    }

    /**
     * Only the field changes: no remeasure or redraw is requested, and bitmaps already created
     * keep their old size.
     */
    public void setSize(int size) {
        this.circleSize = size;
    }

    public float getProgress() {
        return progress;
    }

    private ViewCheckListener checkChangeListener;

    public void setOnCheckChangeListener(ViewCheckListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    @Override
    public void toggle() {
        if (enabled) {
            setChecked(!checked);
        }
    }

    private boolean checked;

    @Override
    public void setChecked(boolean checked) {
        if (checked == this.checked) {
            return;
        }
        this.checked = checked;
        if (this.checkChangeListener != null) {
            // The listener runs with the new state before progress changes.
            this.checkChangeListener.onViewChecked(this, this.checked);
        }
        setProgress(checked ? 1 : 0);
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    public int dpToPx(float dp) {
        // Rounds up: density 2.75 with 2 dp gives 5.5, which is returned as 6.
        return dp == 0f ? 0 : (int) Math.ceil(this.getContext().getResources().getDisplayMetrics().density * dp);
    }

    public void setStatus(int status) {
        // 2 disables toggling, 3 uses the highlight color, 0 is unchecked
        enabled = status != 2;
        // Every status other than 3 gets the grey color.
        circleColor = status == 3 ? 0xff2396ff : 0xff999999;
        // Statuses 1, 2 and 3 check the box. setChecked requests a redraw only when the checked
        // state changes, so a color change alone shows at the next redraw.
        setChecked(status != 0);
    }

    public void setEnabledAndChecked(boolean enabled, boolean checked) {
        this.enabled = enabled;
        circleColor = this.enabled ? 0xff2396ff : 0xff999999;
        setChecked(checked);
        // The explicit invalidate makes a color change visible even when the checked state is
        // unchanged.
        invalidate();
    }
}
