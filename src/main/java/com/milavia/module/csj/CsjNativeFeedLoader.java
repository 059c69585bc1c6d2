/*
 * Loads CSJ self-rendered feed ads and hands them to the banner/native base loader as one batch.
 * The slot uses the pid's image size and the caller's ad count, passed through
 * NumberUtils.adjustInt with bounds 1 and 3. On success each returned TTFeedAd is wrapped in a
 * CsjFeedAd tagged with the request tid, and all are delivered in one onAdLoaded call; SDK errors
 * and empty results go to onError.
 */
package com.milavia.module.csj;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.milavia.ad.sdk.internal.api.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲自渲染
 */
public class CsjNativeFeedLoader extends BaseBannerNativeLoader<TTFeedAd> {

    public CsjNativeFeedLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.NATIVE), pid);
    }

    @Override
    public void loadNativeInternal(final FunAdSlot slot, final String tid) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPid.pid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mPid.width, mPid.height)
                .setAdCount(NumberUtils.adjustInt(slot.getAdCount(), 1, 3))
                .build();
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LogPrinter.e("CSJNative onError code: " + code + ", message: " + message);
                CsjNativeFeedLoader.this.onError(code, message, tid);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> adList) {
                LogPrinter.d();
                if (adList == null || adList.isEmpty()) {
                    LogPrinter.e("onFeedAdLoad error: adList is null or empty");
                    // A null or empty list becomes a no-fill error, with the same code the express
                    // loader uses.
                    CsjNativeFeedLoader.this.onError(-975312468, "NoFill", tid);
                    return;
                }
                // Keeps the order of the SDK's list.
                List<BaseCsjAd<TTFeedAd>> list = new ArrayList<>();
                for (TTFeedAd csjAd : adList) {
                    CsjFeedAd ad = new CsjFeedAd(csjAd);
                    ad.setTid(tid);
                    list.add(ad);
                }
                onAdLoaded(list, tid);
            }
        });
    }

}
