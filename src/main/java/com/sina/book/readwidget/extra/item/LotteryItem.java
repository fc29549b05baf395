/*
 * Draws a centered, outlined pill with an icon and hint text offering either a lottery draw or a
 * video ad reward, chosen by the type passed in. The constructor picks the icon and hint,
 * configures two paints shared by all instances, and sizes the bounds from the measured hint. The
 * panel is drawn and clickable only until a click succeeds while the network is connected; after
 * that, draw renders nothing.
 */
package com.sina.book.readwidget.extra.item;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.sina.book.R;
import com.sina.book.base.BaseApp;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.font.FontManager;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.widget.toast.ToastUtil;

public class LotteryItem extends PanelItem {
    public LotteryItem(int top, int cur_type) {
        this.type = cur_type;
        // Field initializers run before this body, so the hint and type set here are kept. Types
        // other than 0 or 1 leave the icon unset and the hint empty.
        switch (this.type) {
            case 0:
                this.icon = lotteryIcon;
                hint = "您已阅读10分钟，送您一次抽奖机会";
                break;
            case 1:
                this.icon = videoAdIcon;
                hint = "您已阅读1小时，6代金券立即领取";
                break;
            default:
                break;
        }
        // The paints are static, so every new instance reapplies the same settings.
        textPaint.setTextSize(DensityUtil.dp2px(13.0F));
        textPaint.setColor(Color.parseColor("#4181FE"));
        textPaint.setSubpixelText(true);
        textPaint.setAntiAlias(true);
        borderPaint.setColor(Color.parseColor("#4181FE"));
        borderPaint.setSubpixelText(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtil.dp2px(1.0F));
        // The text starts 38dp in (past the icon at 12 to 30dp), leaving 11dp after the measured
        // hint.
        float width = DensityUtil.dp2px(49.0F) + LotteryItem.textPaint.measureText(hint);
        float y = top + LotteryItem.PADDING;
        float bottomY = y + LotteryItem.HEIGHT;
        // Centered horizontally: on a 1080px screen with a 500px width, left is 290 and right is
        // 790.
        float halfWidth = width / 2f;
        float centerX = (float) BaseApp.getScreenWidth() / 2f;
        float leftBorder = centerX - halfWidth;
        float rightBorder = centerX + halfWidth;
        setBounds(leftBorder, y, rightBorder, bottomY, true);
    }

    /**
     * Loaded once when the class initializes, which requires BaseApp.appContext to be set already.
     */
    static Drawable lotteryIcon = BaseApp.appContext.getResources().getDrawable(R.drawable.icon_read_lottery);
    static Drawable videoAdIcon = BaseApp.appContext.getResources().getDrawable(R.drawable.icon_read_video_ad);
    private static Paint textPaint = new Paint();
    private static Paint borderPaint = new Paint();
    public static final int HEIGHT = DensityUtil.dp2px(28.0F);
    /**
     * The 36dp padding is empty space above the 28dp pill.
     */
    public static final int PADDING = DensityUtil.dp2px(36.0F);
    public static final int TOTAL_HEIGHT = HEIGHT + PADDING;
    public String hint = "";
    private int type = 0;
    private Drawable icon;

    @Override
    public void draw(Canvas canvas, int offset) {
        if (isClickable()) {
            // The float-coordinate drawRoundRect overload exists from API 21; older versions get a
            // square-cornered frame.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(getLeft(), getTop() + offset, getRight(),
                        getBottom() + offset, DensityUtil.dp2px(14.0F), DensityUtil.dp2px(14.0F), borderPaint);
            } else {
                canvas.drawRect(getLeft(), getTop() + offset, getRight(), getBottom() + offset, borderPaint);
            }
            // The icon spans 12dp to 30dp from the left edge and is inset 5dp from the top and
            // bottom.
            this.icon.setBounds((int) getLeft() + DensityUtil.dp2px(12.0F),
                    (int) getTop() + offset + DensityUtil.dp2px(5.0F),
                    (int) getLeft() + DensityUtil.dp2px(30.0F),
                    (int) getBottom() + offset - DensityUtil.dp2px(5.0F));
            this.icon.draw(canvas);
            try {
                // An empty font path keeps the current typeface. Any failure while loading the
                // font is ignored, and the text still draws.
                String cur_typeface = FontManager.getInstance().getFontPath();
                if (!"".equals(cur_typeface)) {
                    Typeface readTypeface = Typeface.createFromFile(cur_typeface);
                    textPaint.setTypeface(readTypeface);
                }
            } catch (Exception ignored) {
            }
            // The baseline sits 10dp above the bottom, and the text starts 38dp from the left,
            // past the icon.
            canvas.drawText(hint, getLeft() + DensityUtil.dp2px(38.0F), getBottom() - DensityUtil.dp2px(10.0F) + offset, textPaint);
        }
    }

    @Override
    public boolean handleClick() {
        // Offline clicks only show a toast and keep the panel clickable, so it can be tried again.
        if (NetworkUtils.isConnected(null)) {
            if (isClickable()) {
                // The first connected click consumes the panel; later clicks return false.
                setClickable(false);
                return true;
            } else {
                setClickable(false);
            }
        } else {
            ToastUtil.show("网络连接异常，请检查");
        }
        return false;
    }

    @Override
    public int getType() {
        return 3;
    }

    public int getLotteryType() {
        return this.type;
    }

}
