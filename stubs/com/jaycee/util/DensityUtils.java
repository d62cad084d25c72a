package com.jaycee.util;

import android.content.Context;

/**
 * Stand-in for the utility library's DensityUtils: dp to pixels with the display's density.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
