/*
 * Loads CSJ express banners through the SDK's banner call and leaves rendering and showing to
 * CsjNativeExpressLoader.
 */
package com.milavia.module.csj;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;

/**
 * 穿山甲模板 banner: rendered and shown as the native express ads are, turning at the pid's
 * interval.
 */
public class CsjBannerExpressLoader extends CsjNativeExpressLoader {

    public CsjBannerExpressLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.BANNER), pid);
    }

    @Override
    public void loadExpressAd(AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
        // Only the SDK request differs from the parent's. The listener passed in is the parent's,
        // so results follow the same path.
        adNative.loadBannerExpressAd(adSlot, listener);
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, CsjNativeExpressAd nativeAd) {
        // The slide interval is set before the parent shows the ad, so the pid's carousel timing
        // is in place when the view goes on screen.
        nativeAd.getAd().setSlideIntervalTime(mPid.interval);
        return super.showInternal(activity, container, sid, nativeAd);
    }
}
