/*
 * Uses the system display density and rounds half up. 10 dp at density 2.75 gives 27.5 + 0.5,
 * which truncates to 28.
 */
package com.milavia.ad.sdk.internal.api.utils;

import android.content.res.Resources;

/**
 * dp to pixels with the screen density of the device.
 */
public class PxUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
