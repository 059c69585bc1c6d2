package com.milavia.module.csj;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.NumberUtils;

/**
 * 穿山甲 draw 自渲染: full-screen vertical video ads of a feed.
 */
public class CsjDrawNativeLoader extends BaseBannerNativeLoader<TTFeedAd> {

    public CsjDrawNativeLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.NATIVE), pid);
    }

    @Override
    public void loadNativeInternal(FunAdSlot slot, String tid) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPid.pid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mPid.width, mPid.height)
                .setAdCount(NumberUtils.adjustInt(slot.getAdCount(), 1, 3))
                .build();
        adNative.loadDrawFeedAd(adSlot, createFeedAdListener(tid));
    }
}
