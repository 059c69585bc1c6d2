/*
 * Uses the banner feed loader's slot, listener and show path unchanged. Only the SDK request is
 * swapped for the draw feed call, and the native type is taken from the pid.
 */
package com.milavia.module.csj;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;

/**
 * 穿山甲 draw 自渲染: full-screen vertical video ads of a feed, loaded and shown as the banner's
 * feed ads are.
 */
public class CsjDrawNativeLoader extends BaseBannerNativeLoader<TTFeedAd> {

    public CsjDrawNativeLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.NATIVE), pid);
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, TTAdNative.FeedAdListener listener) {
        // The listener is createFeedAdListener's, so draw ads are wrapped as CsjFeedAd with their
        // tid.
        adNative.loadDrawFeedAd(adSlot, listener);
    }
}
