/*
 * Converts dp to whole pixels by screen density, rounding half up: 10dp at density 2.75 gives
 * 28px.
 */
package com.britetix.liepintianxia_customer.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
