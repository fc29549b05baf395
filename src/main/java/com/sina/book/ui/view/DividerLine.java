/*
 * A divider view that draws a line from its top-left corner to its bottom-right corner in a
 * default translucent color. It can instead take over its background: a color background becomes
 * the line color, and any other background is treated as a BitmapDrawable whose bitmap is drawn at
 * the origin. In both cases the background is then removed and kept in lineColor or bitmap, so
 * later draws use the stored value.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class DividerLine extends View {
    // 默认的分割线颜色
    private int lineColor = 0x1a000000;
    //画分割线的笔
    private Paint paint = new Paint();
    //画分割线的bitmap
    private Bitmap bitmap;

    public DividerLine(Context context) {
        this(context, null);
    }

    public DividerLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable background = getBackground();
        if(background == null){
            // On later draws a cached bitmap takes priority over lineColor.
            if(bitmap != null){
                canvas.drawBitmap(bitmap, 0, 0, paint);
                return;
            }
            paint.setColor(lineColor);
            // The line runs from corner to corner; on a view one pixel high it is effectively
            // horizontal.
            canvas.drawLine(0, 0, getWidth(), getHeight(), paint);
        }else {
            if(background instanceof ColorDrawable){
                int color = ((ColorDrawable) background).getColor();
                lineColor = color;
                bitmap = null;
                paint.setColor(color);
                // Removing the background here also requests another draw, which then takes the
                // null-background branch.
                setBackground(null);
                canvas.drawLine(0, 0, getWidth(), getHeight(), paint);
            }else {
                // Any background that is not a color must be a BitmapDrawable, or this cast
                // throws.
                bitmap = ((BitmapDrawable)background).getBitmap();
                setBackground(null);
                canvas.drawBitmap(bitmap, 0, 0, paint);
            }
        }
    }
}
