/*
 * Stand-in for the Meishu SDK: loads an interstitial for a request. loadAd answers later on the main
 * looper by the fill rule of StandInAd: onLoadSuccess(ad) (= loaded for the project),
 * onRenderSuccess(ad), or onLoadFail(error).
 */
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.StandInAd;

public class InterstitialAdEventLoader {
    private final MsAdSlot adSlot;
    private final InterstitialAdLoadListener listener;

    public InterstitialAdEventLoader(Activity activity, MsAdSlot adSlot, InterstitialAdLoadListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAd.answer(adSlot, listener, new InterstitialAd(this, adSlot));
    }
}
