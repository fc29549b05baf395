/*
 * Text badge showing a discount percentage as a tenths-based number followed by 折.
 */
package com.sina.book.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 封面上的折扣角标，discount 为百分数，如 85 显示“8.5折”
 */
public class DiscountView extends TextView {

    public DiscountView(Context context) {
        super(context);
    }

    public DiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDiscount(int discount) {
        // 85 is not a multiple of ten, so 85 / 10f gives 8.5; 80 takes the integer branch and
        // gives 8 rather than 8.0.
        setText((discount % 10 == 0 ? String.valueOf(discount / 10) : String.valueOf(discount / 10f)) + "折");
    }
}
