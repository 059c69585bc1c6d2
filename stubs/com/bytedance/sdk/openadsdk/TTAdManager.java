/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: makes the TTAdNative that loads ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
