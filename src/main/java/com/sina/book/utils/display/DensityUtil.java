/*
 * Converts dp and sp values to pixels using the application context's display metrics.
 */
package com.sina.book.utils.display;

import com.sina.book.base.BaseApp;

public class DensityUtil {

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 3dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * BaseApp.appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * BaseApp.appContext.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
