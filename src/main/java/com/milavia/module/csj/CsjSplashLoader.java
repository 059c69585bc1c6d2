/*
 * Loads a Pangle splash ad for the pid's code id and, at show time, hands the SDK a container to
 * draw the splash into. Load results reach the base loader through onAdLoaded or onError together
 * with the request's tid. The tid is also stored on the wrapper, so the later show callbacks
 * report under the same tid. Show and click events are forwarded with a flag that says whether the
 * event already happened once, and close is forwarded as it comes.
 */
package com.milavia.module.csj;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

/**
 * 穿山甲开屏: the SDK shows the splash in the container.
 */
public class CsjSplashLoader extends CsjBaseLoader<BaseCsjAd<CSJSplashAd>> {

    public CsjSplashLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.SPLASH), pid);
    }

    @Override
    public void loadCsjInternal(Context context, FunAdSlot slot, final String tid) {
        // Only the code id and deep-link support are set on the slot.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPid.pid)
                .setSupportDeepLink(true)
                .build();
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd splashAd) {
                BaseCsjAd<CSJSplashAd> ad = new BaseCsjAd<>(splashAd);
                // showInternal receives no tid of its own and reads it back from the wrapper, so
                // it must be stored before the ad is handed on.
                ad.setTid(tid);
                onAdLoaded(ad, tid);
            }

            @Override
            public void onSplashLoadFail(int code, String message) {
                LogPrinter.e("CSJSplashAd onSplashLoadFail code: " + code + ", message: " + message);
                onError(code, message, tid);
            }
        });
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, final BaseCsjAd<CSJSplashAd> ad) {
        // Show start is reported before the listener is attached and before the view is placed, so
        // it always comes before any show callback.
        onShowStart(ad, ad.getTid());
        ad.getAd().setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            // These flags belong to this show: the first show or click passes false to the base
            // loader, and every repeat passes true.
            public boolean shown, clicked;

            @Override
            public void onSplashAdShow(CSJSplashAd splashAd) {
                onAdShow(ad, shown, ad.getTid());
                shown = true;
            }

            @Override
            public void onSplashAdClick(CSJSplashAd splashAd) {
                onAdClicked(ad, clicked, ad.getTid());
                clicked = true;
            }

            @Override
            public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
                onAdClose(ad, ad.getTid());
            }
        });
        // Clearing the container first leaves the splash as its only child.
        container.removeAllViews();
        ad.getAd().showSplashView(container);
        // Always returns true. Whether the splash really appeared is known only later, through
        // onSplashAdShow.
        return true;
    }
}
