/*
 * Full-width banner panel that draws the shared cover snapshot from CoverLoader; its height
 * constants let ElementPlacer decide whether it fits.
 */
package com.sina.book.readwidget.extra.item;

import android.graphics.Canvas;

import com.sina.book.base.BaseApp;
import com.sina.book.readwidget.extra.CoverLoader;
import com.sina.book.utils.display.DensityUtil;

public class BannerItem extends PanelItem {
    public static final int HEIGHT = DensityUtil.dp2px(74.0F);
    public static final int MARGIN = DensityUtil.dp2px(10.0F);
    public static final int TOTAL_HEIGHT = HEIGHT + MARGIN;

    public BannerItem(int top) {
        // A 10dp margin sits above the 74dp banner, so the item occupies 84dp below top.
        float y = top + BannerItem.MARGIN;
        float bottomY = y + BannerItem.HEIGHT;
        setBounds(0f, y, (float) BaseApp.getScreenWidth(), bottomY, true);
    }

    @Override
    public void draw(Canvas canvas, int offset) {
        // Relies on coverDrawable being set, which placeBanner ensures through needsCoverRefresh.
        // The offset moves the drawable only vertically.
        CoverLoader.coverDrawable.setBounds((int) getLeft(), (int) getTop() + offset, (int) getRight(), (int) getBottom() + offset);
        CoverLoader.coverDrawable.draw(canvas);
    }

    @Override
    public boolean handleClick() {
        return true;
    }

    @Override
    public int getType() {
        return 2;
    }
}
