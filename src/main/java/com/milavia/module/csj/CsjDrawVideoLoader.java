/*
 * Swaps the express request for the SDK's express draw feed call. It keeps whatever ad type
 * CsjNativeExpressLoader's one-argument constructor gives.
 */
package com.milavia.module.csj;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.milavia.ad.sdk.internal.api.config.Ssp;

/**
 * 穿山甲 draw 模板视频: full-screen vertical video ads of a feed, rendered and shown as the native
 * express ads are.
 */
public class CsjDrawVideoLoader extends CsjNativeExpressLoader {

    public CsjDrawVideoLoader(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public void loadExpressAd(AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
        adNative.loadExpressDrawFeedAd(adSlot, listener);
    }
}
