/*
 * Static helpers that draw the reading page's status decorations straight onto a Canvas: plain
 * text, a battery gauge, the clock and the page counter. Each call is independent and keeps no
 * state. The battery method builds its own Paint; the others use the Paint passed in.
 */
package com.sina.book.readwidget.page;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.format.Time;

import com.sina.book.utils.display.DensityUtil;

public class PageDecorator {
    /**
     * 绘制文字，文字为空时绘制"-"
     */
    public static void drawText(Canvas canvas, String text, float x, float y, Paint paint) {
        // Any exception from drawing is swallowed, so a bad paint or canvas draws nothing instead
        // of failing.
        try {
            if (TextUtils.isEmpty(text)) {
                text = "-";
            }
            canvas.drawText(text, x, y, paint);
        } catch (Exception e) {

        }
    }

    /**
     * 绘制电池
     *
     * @param cv
     * @param startX 起始位置x
     * @param startY 起始位置y
     * @param width  电量填充宽度，外框宽度为50
     * @param color  电池的颜色
     */

    public static void drawBattery(Canvas cv, int startX, int startY, int width, int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(DensityUtil.sp2px(12.0F));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The frame is the 12sp text height (descent - ascent) trimmed by a sixth at the top and
        // bottom. With ascent -30, descent 8 and startY 100, h/6 is about 6.33, so bottom is
        // int(101.67)=101 and top is int(76.33)=76.
        int bottom = (int) (startY + fontMetrics.descent - (fontMetrics.descent - fontMetrics.ascent) / 6);
        int top = (int) (startY + fontMetrics.ascent + (fontMetrics.descent - fontMetrics.ascent) / 6);

        Rect rect = new Rect(startX, top, startX + 50, bottom);
        cv.drawRect(rect, paint);

        Paint paint1 = new Paint(paint);
        paint1.setStyle(Paint.Style.FILL);
        // The fill is inset 2px inside the 50px frame, so a width of 50 fills it to the inner edge
        // and a width of 4 or less draws no visible fill.
        cv.drawRect(new Rect(startX + 2, top + 2, startX + width - 2, bottom - 2), paint1);
        // The terminal nub sits just right of the frame: 5px wide and 6px tall, centred
        // vertically.
        cv.drawRect(new Rect(startX + 50, (bottom + top) / 2 - 3, startX + 55, (top + bottom) / 2 + 3), paint1);
    }

    /**
     * 绘制当前时间
     *
     * @param cv     canvas
     * @param startX 起始位置x
     * @param startY 起始位置y
     * @param p      画笔
     */
    public static void drawTime(Canvas cv, float startX, float startY, Paint p) {
        Time time = new Time(); //获取当前系统时间
        time.setToNow();

        String showtime;
        // Only minutes are zero-padded, so 9:05 renders as "9 : 05" and 14:30 as "14 : 30".
        if (time.minute < 10) {
            showtime = time.hour + " : 0" + time.minute;
        } else {
            showtime = time.hour + " : " + time.minute;
        }
        cv.drawText(showtime, startX, startY, p);

    }

    /**
     * 绘制当前页\总页
     *
     * @param cv       canvas
     * @param cur      当前页
     * @param total    总页
     * @param startX   起始位置x
     * @param startY   起始位置y
     * @param mPagePaint 画笔
     */
    public static void drawPageNumber(Canvas cv, int cur, int total, float startX, float startY, Paint mPagePaint) {
        // cur is zero-based, so cur=4 with total=20 shows "5/20". startX acts as a right edge: the
        // text ends 10px left of it.
        String showPage = cur + 1 + "/" + total;

        int distance = (int) mPagePaint.measureText(showPage) + 10;
        cv.drawText(showPage, startX - distance, startY, mPagePaint);
    }
}
