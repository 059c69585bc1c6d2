/*
 * Stand-in for the Meishu SDK: loads an interstitial for a request. loadAd answers later on the main
 * looper by the fill rule of StandInAd: onLoadSuccess(ad) (= loaded for the project),
 * onRenderSuccess(ad), or onLoadFail(error).
 */
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.StandInAd;
import com.meishu.sdk.core.utils.AdError;

public class InterstitialAdEventLoader {
    private final Activity activity;
    private final MsAdSlot adSlot;
    private final InterstitialAdLoadListener listener;

    public InterstitialAdEventLoader(Activity activity, MsAdSlot adSlot, InterstitialAdLoadListener listener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!StandInAd.fills(adSlot)) {
                    listener.onLoadFail(new AdError(StandInAd.NO_FILL, "no fill"));
                    return;
                }
                InterstitialAd ad = new InterstitialAd(InterstitialAdEventLoader.this, adSlot);
                listener.onLoadSuccess(ad);
                listener.onRenderSuccess(ad);
            }
        });
    }
}
