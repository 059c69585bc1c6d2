/*
 * Loads express interstitials through the SDK's interaction call and reuses
 * CsjNativeExpressLoader's rendering. At show time it reports the show start and binds the dislike
 * callback with no app listener. It then replaces the SDK interaction listener with one that also
 * treats dismissal as a close, and finally asks the SDK to show the ad.
 */
package com.milavia.module.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

/**
 * 穿山甲模板插屏: rendered as the native express ads are, shown by the SDK over the activity; a
 * dislike closes it, and so does the user's close of the SDK's screen.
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
    public boolean showInternal(Activity activity, ViewGroup container, String sid, CsjNativeExpressAd nativeAd) {
        onShowStart(nativeAd, nativeAd.getTid());
        bindDislikeCallback(nativeAd, activity, sid, nativeAd.getAd().getExpressAdView(), null);
        bindDismissCallback(nativeAd);
        // Both callbacks are bound before the SDK shows the ad, so its dismissal and interaction
        // events are received.
        nativeAd.getAd().showInteractionExpressAd(activity);
        return true;
    }

    // The SDK's dismissal of its screen is the user's close; the listener set at render hears the rest.
    public final void bindDismissCallback(final CsjNativeExpressAd nativeAd) {
        // Needs a wrapper for this ad in adWrappers whose listener is an
        // ExpressAdInteractionListener. Setting a new SDK listener replaces the one set at render.
        // The new listener therefore forwards click, show and render calls to the stored one
        // unchanged.
        final TTNativeExpressAd.ExpressAdInteractionListener listener =
                (TTNativeExpressAd.ExpressAdInteractionListener) adWrappers.get(nativeAd).listener;
        nativeAd.getAd().setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                LogPrinter.e("CSJInterstitialExpressAd onAdDismiss");
                onAdClose(nativeAd, nativeAd.getTid());
            }

            @Override
            public void onAdClicked(View view, int type) {
                listener.onAdClicked(view, type);
            }

            @Override
            public void onAdShow(View view, int type) {
                listener.onAdShow(view, type);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                listener.onRenderFail(view, msg, code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                listener.onRenderSuccess(view, width, height);
            }
        });
    }
}
