/*
 * Loads one CSJ full-screen video per request and shows it on the SDK's own screen. A successful
 * load wraps the ad with its tid and hands it to the loader. showInternal reports the show start
 * and installs a listener that forwards show, bar-click and close events to the loader under that
 * tid. Only then does it start playback.
 */
package com.milavia.module.csj;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

/**
 * 穿山甲全屏视频: the SDK shows the video on its own screen.
 */
public class CsjFullscreenVideoLoader extends CsjBaseLoader<BaseCsjAd<TTFullScreenVideoAd>> {

    public CsjFullscreenVideoLoader(Ssp.Pid pid) {
        // The full-screen type is derived from the pid. Subclasses supply another type through the
        // second constructor.
        this(FunAdType.obtainType(pid, FunAdType.AdType.FULL_SCREEN), pid);
    }

    public CsjFullscreenVideoLoader(FunAdType adType, Ssp.Pid pid) {
        super(adType, pid);
    }

    @Override
    public void loadCsjInternal(Context context, FunAdSlot slot, final String tid) {
        // Orientation maps horizontal to 2 and vertical to 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPid.pid)
                .setSupportDeepLink(true)
                .setOrientation(mPid.isHorizontal ? 2 : 1)
                .build();
        // Errors go to the loader with the load's tid, and a success yields exactly one ad.
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogPrinter.e("CSJFullScreenVideoAd onError code: " + code + ", message: " + message);
                CsjFullscreenVideoLoader.this.onError(code, message, tid);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
                BaseCsjAd<TTFullScreenVideoAd> ad = new BaseCsjAd<>(fullScreenVideoAd);
                ad.setTid(tid);
                onAdLoaded(ad, tid);
            }
        });
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, final BaseCsjAd<TTFullScreenVideoAd> ad) {
        // Reported before the listener is set and playback starts, so it comes before any show or
        // click event.
        onShowStart(ad, ad.getTid());
        ad.getAd().setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            // Each flag is false on the first callback and true after it, which tells the loader
            // whether an event is a repeat. A second onAdShow passes true.
            public boolean shown, barClicked;

            @Override
            public void onAdShow() {
                CsjFullscreenVideoLoader.this.onAdShow(ad, shown, ad.getTid());
                shown = true;
            }

            @Override
            public void onAdVideoBarClick() {
                onAdClicked(ad, barClicked, ad.getTid());
                barClicked = true;
            }

            @Override
            public void onAdClose() {
                CsjFullscreenVideoLoader.this.onAdClose(ad, ad.getTid());
            }
        });
        // The listener is installed before this call, so callbacks fired once the video shows are
        // received.
        ad.getAd().showFullScreenVideoAd(activity);
        return true;
    }
}
