/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: makes the TTAdNative that loads ads, and tells the
 * version of the mediation plugin (the stand-in's own: "stand-in").
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getPluginVersion() {
        return "stand-in";
    }
}
