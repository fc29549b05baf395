/*
 * Right-aligned like button with a count label, tied to a RecommendState record. Bounds are
 * computed from the measured label, and the button is clickable only while the record is not yet
 * recommended. A click raises the count, marks the record recommended and disables the button;
 * after that, draw shows the filled icon instead of the outline.
 */
package com.sina.book.readwidget.extra.item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.sina.book.R;
import com.sina.book.base.BaseApp;
import com.sina.book.readwidget.recommend.RecommendState;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.display.screen.ThemeManager;
import com.sina.book.utils.font.FontManager;

public class RecommendItem extends PanelItem {
    public RecommendItem(int top, RecommendState record) {
        textPaint.setTextSize(DensityUtil.dp2px(10.0F));
        textPaint.setSubpixelText(true);
        textPaint.setAntiAlias(true);
        this.record = record;
        // The count shown and incremented by clicks. Field initializers run before this body, so
        // this value sticks.
        likeCount = this.record.getNum();
        float width = RecommendItem.textPaint.measureText(getLikeText());
        // A 36dp row sits above the 20dp icon, and the bounds span only the icon's height.
        float y = top + RecommendItem.ROW_HEIGHT;
        float bottomY = y + RecommendItem.ICON_SIZE;
        float gap = DensityUtil.dp2px(16.0F);
        float rightX = BaseApp.getScreenWidth() - gap;
        // 27dp is the 20dp icon plus a 7dp gap before the label, and the right edge stays 16dp
        // from the screen edge. With record num 41, the measured label is "41人推荐".
        float textLeft = rightX - width - DensityUtil.dp2px(27.0F);
        setBounds(textLeft, y, rightX, bottomY, !this.record.isRecommended());
    }

    static Drawable likeIcon = BaseApp.appContext.getResources().getDrawable(R.drawable.icon_read_like);
    static Drawable likeIconOff = BaseApp.appContext.getResources().getDrawable(R.drawable.icon_read_like_no);
    static Paint textPaint = new Paint();
    public static final int ICON_SIZE = DensityUtil.dp2px(20.0F);
    public static final int ROW_HEIGHT = DensityUtil.dp2px(36.0F);
    public static final int TOTAL_HEIGHT = ICON_SIZE + ROW_HEIGHT;
    int color;
    int likeCount = 0;
    private RecommendState record;

    public RecommendState getRecord() {
        return record;
    }

    @Override
    public void draw(Canvas canvas, int offset) {
        // Clickable means not yet recommended, so the outline icon shows; after a click, the
        // filled icon is used.
        if (isClickable()) {
            likeIconOff.setBounds((int) getLeft(), (int) getTop() + offset,
                    (int) getLeft() + DensityUtil.dp2px(20.0F), (int) getBottom() + offset);
            likeIconOff.draw(canvas);
        } else {
            likeIcon.setBounds((int) getLeft(), (int) getTop() + offset,
                    (int) getLeft() + DensityUtil.dp2px(20.0F), (int) getBottom() + offset);
            likeIcon.draw(canvas);
        }
        // The color is read from the current theme on every draw, so a theme change applies on the
        // next redraw.
        color = ThemeManager.getCurrentTheme().getTextColor();
        textPaint.setColor(color);
        try {
            String cur_typeface = FontManager.getInstance().getFontPath();
            if (!"".equals(cur_typeface)) {
                Typeface readTypeface = Typeface.createFromFile(cur_typeface);
                textPaint.setTypeface(readTypeface);
            }
        } catch (Exception e) {
        }
        canvas.drawText(getLikeText(), getLeft() + DensityUtil.dp2px(27.0F), getBottom() - DensityUtil.dp2px(6.0F) + offset, textPaint);
    }

    @Override
    public boolean handleClick() {
        if (isClickable()) {
            // A record with num 41 becomes 42 and is marked recommended. A second click returns
            // false and changes nothing.
            likeCount += 1;
            setClickable(false);
            this.record.setRecommended(true);
            this.record.setNum(likeCount);
            return true;
        }
        return false;
    }

    @Override
    public int getType() {
        return 1;
    }

    public String getLikeText() {
        return likeCount + "人推荐";
    }
}
