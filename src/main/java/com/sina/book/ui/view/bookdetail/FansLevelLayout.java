/*
 * A TextView styled as an orange rounded badge with white centered text; setLevel sets the "Lv."
 * text and picks the font size.
 */
package com.sina.book.ui.view.bookdetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 粉丝等级徽章“Lv.N”，small 时字号小一号
 */
public class FansLevelLayout extends TextView {

    public FansLevelLayout(Context context) {
        this(context, null);
    }

    public FansLevelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#ff9600"));
        bg.setCornerRadius(2 * density);
        setBackground(bg);
    }

    public void setLevel(int level, boolean small) {
        setText("Lv." + level);
        // 9sp when small, 11sp otherwise; e.g. setLevel(5, true) shows "Lv.5" at 9sp.
        setTextSize(small ? 9 : 11);
    }
}
