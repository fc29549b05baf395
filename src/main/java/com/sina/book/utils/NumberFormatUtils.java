package com.sina.book.utils;

import java.text.DecimalFormat;

public class NumberFormatUtils {

    /**
     * From divisor up, the value in units of divisor with one decimal and the unit, e.g. 123456,
     * 10000, "万" gives "12.3万"; below divisor the plain number.
     */
    public static String formatCount(double value, float divisor, String unit) {
        if (value < divisor) {
            return String.valueOf((long) value);
        }
        return new DecimalFormat("0.0").format(value / divisor) + unit;
    }
}
