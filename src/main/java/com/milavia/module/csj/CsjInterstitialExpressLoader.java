package com.milavia.module.csj;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;

/**
 * 穿山甲模板插屏: rendered as the native express ads are, shown by the SDK over the activity; a
 * dislike closes it.
 */
public class CsjInterstitialExpressLoader extends CsjNativeExpressLoader {

    public CsjInterstitialExpressLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.INTERSTITIAL), pid);
    }

    @Override
    public void loadExpressAd(AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
        adNative.loadInteractionExpressAd(adSlot, listener);
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String tid, CsjNativeExpressAd nativeAd) {
        onShowStart(nativeAd, nativeAd.getTid());
        bindDislikeCallback(nativeAd, activity, tid, nativeAd.getAd().getExpressAdView(), null);
        nativeAd.getAd().showInteractionExpressAd(activity);
        return true;
    }
}
