/*
 * Loads and shows a full-screen interstitial video ad from the Oppo SDK for one placement id.
 * loadWithActivity builds the SDK ad around an anonymous listener and starts the request. The
 * listener forwards ready, failed, click, show and close events to the base loader's hooks,
 * passing the raw InterstitialVideoAd. That same object is what showInternal and destroyInternal
 * later receive as Object and cast back.
 */
package com.milavia.module.oppo;

import android.app.Activity;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoLoader extends OppoBasePidLoader {

    public InterstitialVideoLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.FULL_SCREEN), pid, false);
    }

    @Override
    public void destroyInternal(Object adObj) {
        destroyInternal((InterstitialVideoAd) adObj);
    }

    public void destroyInternal(InterstitialVideoAd ad) {
        if (ad != null) {
            ad.destroyAd();
        }
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String scene, Object adObj) {
        return showInternal(activity, container, scene, (InterstitialVideoAd) adObj);
    }

    /**
     * onShowStart runs before showAd so the base loader has recorded the show before any SDK show
     * callback arrives. The method reports true as soon as showing is requested; the actual
     * outcome comes through the listener.
     */
    public boolean showInternal(Activity activity, ViewGroup container, String scene, InterstitialVideoAd ad) {
        onShowStart(ad);
        ad.showAd();
        return true;
    }

    @Override
    public void loadWithActivity(final Activity activity, FunAdSlot funAdSlot) {
        final InterstitialVideoAd[] interstitialVideoAds = new InterstitialVideoAd[1];
        IInterstitialVideoAdListener listener = new IInterstitialVideoAdListener() {
            // Per-load flags that are passed before being set, so the first show or click reports
            // false and any repeat reports true.
            public boolean shown;
            public boolean clicked;
            @Override
            public void onAdReady() {
                LogPrinter.d("ecpm:" + interstitialVideoAds[0].getECPM());
                onAdLoaded(interstitialVideoAds[0]);
            }

            @Override
            public void onAdFailed(int errorCode, String errorMsg) {
                onError(errorCode, errorMsg);
                // The failed ad is destroyed after the error is reported. The null check covers
                // the slot not having been filled yet.
                if(interstitialVideoAds[0] != null){
                    interstitialVideoAds[0].destroyAd();
                }
            }

            @Override
            public void onAdClick() {
                onAdClicked(interstitialVideoAds[0], clicked);
                clicked = true;
            }

            @Override
            public void onAdShow() {
                InterstitialVideoLoader.this.onAdShow(interstitialVideoAds[0], shown);
                shown = true;
            }

            @Override
            public void onAdClose() {
                InterstitialVideoLoader.this.onAdClose(interstitialVideoAds[0]);

            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onAdFailed(String s) {

            }
        };

        interstitialVideoAds[0] = new InterstitialVideoAd(activity, mPid.pid, listener);
        interstitialVideoAds[0].loadAd();
    }
}
