/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: an ad of a feed, rendered by the app (see
 * TTNativeAd).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTFeedAd extends TTNativeAd {
    public TTFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }
}
