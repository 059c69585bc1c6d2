/*
 * Loads and shows Oppo interstitial ads, handing the base loader an OppoInterstitialBid that pairs
 * each ad with its loading activity. loadWithActivity builds the SDK ad, attaches a listener and
 * starts loading. onAdReady creates the wrapper and reports it loaded, and the later click, show
 * and close callbacks pass that same wrapper. showInternal only shows from the activity that
 * loaded the ad.
 */
package com.milavia.module.oppo;

import android.app.Activity;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class OppoInterstitialLoader extends OppoBasePidLoader {

    public OppoInterstitialLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.INTERSTITIAL), pid, false);
    }

    @Override
    public void destroyInternal(Object adObj) {
        destroyInternal((OppoInterstitialBid) adObj);
    }

    public void destroyInternal(OppoInterstitialBid ad) {
        if (ad != null) {
            ad.release();
        }
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String scene, Object adObj) {
        return showInternal(activity, container, scene, (OppoInterstitialBid) adObj);
    }

    public boolean showInternal(Activity activity, ViewGroup container, String scene, OppoInterstitialBid ad) {
        onShowStart(ad);
        // If the activity is different or already collected, the show fails. The ad is released
        // here, so a failed show uses up the loaded ad.
        if (!ad.isSameActivity(activity)) {
            onAdError(ad, "oppo interstitial need same activity for load and show.");
            ad.release();
            return false;
        }
        ad.interstitialAd.showAd();
        return true;
    }

    @Override
    public void loadWithActivity(final Activity activity, FunAdSlot funAdSlot) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity, mPid.pid);
        IInterstitialAdListener listener = new IInterstitialAdListener() {
            // The wrapper stays null until onAdReady, so any callback that arrives before it
            // passes null to the base hooks.
            public OppoInterstitialBid bid;
            public boolean shown;
            public boolean clicked;
            @Override
            public void onAdReady() {
                bid = new OppoInterstitialBid(activity, interstitialAd);
                LogPrinter.d("ecpm:" + bid.getECPM());
                onAdLoaded(bid);
            }

            @Override
            public void onAdFailed(int errorCode, String errorMsg) {
                onError(errorCode, errorMsg);
                // No wrapper exists on failure, so the SDK ad is destroyed directly.
                interstitialAd.destroyAd();
            }

            @Override
            public void onAdClick() {
                onAdClicked(bid, clicked);
                clicked = true;
            }

            @Override
            public void onAdShow() {
                OppoInterstitialLoader.this.onAdShow(bid, shown);
                shown = true;
            }

            @Override
            public void onAdClose() {
                OppoInterstitialLoader.this.onAdClose(bid);

            }

            @Override
            public void onAdFailed(String s) {

            }
        };

        interstitialAd.setAdListener(listener);
        interstitialAd.loadAd();
    }
}
