/*
 * Draws a centered, underlined text link followed by a double-arrow icon, sized from the measured
 * title. Its top is the given coordinate with no margin, and clicks are always reported as
 * handled.
 */
package com.sina.book.readwidget.extra.item;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.sina.book.R;
import com.sina.book.base.BaseApp;
import com.sina.book.utils.display.DensityUtil;

public class MoreLinkItem extends PanelItem {
    public static final int HEIGHT = DensityUtil.dp2px(20.0F);
    static Drawable arrowIcon = BaseApp.instance.getResources().getDrawable(R.drawable.icon_arrow_right_double_4);
    /**
     * Shared by all instances and reconfigured by each constructor. It also draws the underline,
     * using its 1dp stroke.
     */
    static Paint textPaint = new Paint();
    private String title = "";

    public MoreLinkItem(String title, int top) {
        this.title = title;
        textPaint.setTextSize(DensityUtil.dp2px(14.0F));
        textPaint.setSubpixelText(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#4182FF"));
        textPaint.setStrokeWidth(DensityUtil.dp2px(1.0F));
        // 16dp is reserved on the right for the 16dp-wide arrow icon.
        float width = DensityUtil.dp2px(16.0F) + MoreLinkItem.textPaint.measureText(title);
        float y = top;
        float bottomY = y + MoreLinkItem.HEIGHT;
        float halfWidth = width / 2f;
        float centerX = BaseApp.getScreenWidth() / 2f;
        float leftBorder = centerX - halfWidth;
        float rightBorder = centerX + halfWidth;
        setBounds(leftBorder, y, rightBorder, bottomY, true);
    }

    @Override
    public void draw(Canvas canvas, int offset) {
        // The arrow occupies the rightmost 16dp and the full 20dp height.
        arrowIcon.setBounds((int) getRight() - DensityUtil.dp2px(16.0F), (int) getTop() + offset, (int) getRight(), (int) getBottom() + offset);
        arrowIcon.draw(canvas);
        // The text baseline sits 6dp above the bottom. The underline, 4dp above the bottom, stops
        // where the arrow begins.
        canvas.drawText(title, getLeft(), getBottom() - DensityUtil.dp2px(6.0F) + offset, textPaint);
        canvas.drawLine(getLeft(), getBottom() - DensityUtil.dp2px(4.0F) + offset,
                getRight() - DensityUtil.dp2px(16.0F), getBottom() - DensityUtil.dp2px(4.0F) + offset, textPaint);
    }

    @Override
    public boolean handleClick() {
        return true;
    }

    @Override
    public int getType() {
        return 4;
    }
}
