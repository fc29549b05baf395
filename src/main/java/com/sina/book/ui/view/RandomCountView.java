/*
 * Draws a one-digit counter that rolls through the labels "1" to "6" and stops on a requested one.
 * One pixel value, scrollOffset, drives the display: whole multiples of the view height pick the
 * current label, and the remainder slides the three drawn labels downward. startRolling waits for
 * layout so a height is known, then starts the InertialScroller. Each computeScroll frame copies
 * the scroller's offset into scrollOffset and requests another frame while computeScrollOffset
 * returns true. Index updates from the scroller go to whichever listener the latest startRolling
 * call supplied.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.sina.book.utils.display.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class RandomCountView extends View{

    /**
     * Labels in ring order. Every index is taken modulo its size, so drawing assumes the list is
     * non-empty.
     */
    private List<String> items = new ArrayList<>();
    private Paint paint;
    private int viewWidth,viewHeight;
    /**
     * Pixel height of the bounds of "123456". It is used to center each label's baseline in its
     * cell.
     */
    private float textHeight;
    /**
     * Total rolled distance in pixels; scrollOffset / viewHeight counts whole cells rolled.
     */
    private int scrollOffset;
    private InertialScroller scroller;
    private CountListener listener;

    public RandomCountView(Context context) {
        super(context);
        init();
    }

    public RandomCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RandomCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    private void init() {
        items.add("1");
        items.add("2");
        items.add("3");
        items.add("4");
        items.add("5");
        items.add("6");
        paint = new Paint();
        paint.setColor(Color.parseColor("#000000"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtil.dp2px(54.0F));
        Rect bounding = new Rect();
        String heightStr = "123456";
        // One string holding every digit gives a single height, so all labels share the same
        // baseline offset.
        paint.getTextBounds(heightStr, 0, heightStr.length(), bounding);
        textHeight = bounding.height();
        // This inner listener is fixed at construction and forwards to the current outer listener,
        // which changes with each startRolling call and may be null.
        scroller = new InertialScroller(getContext(), new AccelerateDecelerateInterpolator(), new CountListener() {
            @Override
            public void onCountUpdate(int currentIndex) {
                if (listener != null) {
                    listener.onCountUpdate(currentIndex);
                }
            }
        });
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Runs on each animation frame until computeScrollOffset returns false; scrollOffset then
        // keeps its last value.
        if (scroller != null && scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrentOffset();
            ViewCompat.postInvalidateOnAnimation(RandomCountView.this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until a height is known, which also keeps the getters below from dividing
        // by zero.
        if (0 == viewHeight) {
            return;
        }
        // Each label sits in a cell one view height tall, and textHeight/2 below the cell center
        // centers the glyphs. The next label is one cell above and the previous one a cell below.
        // Adding offset % viewHeight pushes all three down, so the next label slides in from the
        // top and becomes current when the offset crosses the next multiple.
        canvas.drawText(getContentNext(), viewWidth/2, -viewHeight/2 + scrollOffset % viewHeight + textHeight/2, paint);
        canvas.drawText(getContentCur(), viewWidth/2, viewHeight/2 + scrollOffset % viewHeight + textHeight/2, paint);
        canvas.drawText(getContentpre(), viewWidth/2, viewHeight*3/2 + scrollOffset % viewHeight + textHeight/2, paint);
    }

    public String getContentpre() {
        // Example with height 100 and offset 3150: 31 % 6 = 1, so the current label is "2" and the
        // previous is "1". Index 0 wraps to the last label.
        int index = (scrollOffset / viewHeight) % items.size();
        if (index == 0) {
            return items.get(items.size() -1 );
        } else {
            return items.get(index - 1);
        }
    }

    public String getContentCur() {
        int index = (scrollOffset / viewHeight) % items.size();
        return items.get(index);
    }

    public String getContentNext() {
        // At the last index this wraps to label 0.
        int index = (scrollOffset / viewHeight) % items.size();
        if (index == items.size() - 1) {
            return items.get(0);
        } else {
            return items.get(index + 1);
        }
    }

    // Rolls the digits and stops on the given number.
    public void startRolling(final String number, CountListener countListener) {
        this.listener = countListener;
        // Posting defers the work until after pending layout, so the measured size read inside is
        // set even if this is called right after inflation.
        post(new Runnable() {
            @Override
            public void run() {
                viewHeight = getMeasuredHeight();
                viewWidth = getMeasuredWidth();
                // Five cells gives index 5, so rolling starts on "6".
                scrollOffset = viewHeight * 5;
                int cicles = 30;
                // 30 is a multiple of 6, so 30 + k cells lands on index k. For example, "4" gives
                // 33 cells, 33 % 6 = 3, and items[3] is "4". Any other string keeps 30 cells and
                // stops on "1".
                int fianlOffset = viewHeight * cicles;

                switch (number) {
                    case "1":
                        fianlOffset = viewHeight * (cicles + 0);
                        break;
                    case "2":
                        fianlOffset = viewHeight * (cicles + 1);
                        break;
                    case "3":
                        fianlOffset = viewHeight * (cicles + 2);
                        break;
                    case "4":
                        fianlOffset = viewHeight * (cicles + 3);
                        break;
                    case "5":
                        fianlOffset = viewHeight * (cicles + 4);
                        break;
                    case "6":
                        fianlOffset = viewHeight * (cicles + 5);
                        break;
                    default:
                        break;
                }
                // Passes the start offset and the distance to the final offset. With height 100
                // and "4", these are 500 and 2800, with 4000 as the last argument.
                scroller.startScroll(0, viewHeight * 5, 0, fianlOffset - viewHeight * 5, 4000);
                ViewCompat.postInvalidateOnAnimation(RandomCountView.this);
            }
        });

    }
}
