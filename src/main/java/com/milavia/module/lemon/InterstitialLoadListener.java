/*
 * Turns the SDK's interstitial load result into adapter events. On success it wraps the
 * SAInterstitialAd, records the tid and the SAAllianceAd that loaded it, attaches an
 * InterstitialInteractionListener for later show events and reports the load. On failure it
 * reports the error with the same tid.
 */
package com.milavia.module.lemon;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAd;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

/**
 * Handles the result of one interstitial load; tid is the id given to loadAd and becomes the
 * wrapper's tid.
 */
public class InterstitialLoadListener implements SAInterstitialAdLoadListener {

    public final LemonInterstitialAd adapter;
    public final String tid;
    public final SAAllianceAd saAllianceAd;

    public InterstitialLoadListener(LemonInterstitialAd adapter, String tid, SAAllianceAd saAllianceAd) {
        this.adapter = adapter;
        this.tid = tid;
        this.saAllianceAd = saAllianceAd;
    }

    @Override
    public void onResourceLoad() {

    }

    @Override
    public void onInterstitialAdLoad(SAInterstitialAd interstitialAd) {
        LogPrinter.d();
        // A null ad is dropped with no callback, so the adapter gets neither a load nor an error
        // for this tid.
        if (interstitialAd == null) {
            return;
        }
        LogPrinter.d("ecpm:" + interstitialAd.getECPM());
        LemonInterstitialWrapper wrapper = new LemonInterstitialWrapper(interstitialAd);
        wrapper.setTid(tid);
        // The SAAllianceAd is stored because showInternal calls showInterstitial on it and the
        // rippers read its fields.
        wrapper.setAllianceAd(saAllianceAd);
        interstitialAd.setInterstitialAdInteractionListener(new InterstitialInteractionListener(this, wrapper));
        LemonInterstitialAd.dispatchAdLoaded(adapter, wrapper, new String[]{tid});
    }

    @Override
    public void onError(int error_code, String message) {
        LemonInterstitialAd.dispatchError(adapter, error_code, message, tid);
    }

}
