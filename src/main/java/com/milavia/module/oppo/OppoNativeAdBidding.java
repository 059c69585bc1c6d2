/*
 * Wraps an OPPO NativeAdvanceAd with an atomic reference count and exposes it through IBidding,
 * with getECPM delegating to the ad. Each release decrements the count, and the ad is destroyed
 * when the count reaches zero.
 */
package com.milavia.module.oppo;

import com.heytap.msp.mobad.api.ad.IBidding;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 信息流广告的引用计数，计数归零时销毁广告
 */
public class OppoNativeAdBidding implements IBidding {

    public final NativeAdvanceAd nativeAd;
    public final AtomicInteger refCount; // 信息流的引用计数

    public OppoNativeAdBidding(NativeAdvanceAd nativeAd, int initRefCount) {
        this.nativeAd = nativeAd;
        this.refCount = new AtomicInteger(initRefCount);
    }

    public void release() {
        // Only the exact step to zero destroys the ad; for example, starting at 2, the first
        // release leaves 1, the second reaches 0 and destroys, and a third goes to -1 and does
        // nothing.
        if (refCount.decrementAndGet() == 0) {
            nativeAd.destroyAd();
        }
    }

    @Override
    public int getECPM() {
        return nativeAd.getECPM();
    }

    public void setBidECPM(int ecpm) {

    }

    @Override
    public void notifyRankWin(int winnerPrice) {

    }

    @Override
    public void notifyRankLoss(int lossReason, String winnerChannel, int winnerPrice) {

    }

}
