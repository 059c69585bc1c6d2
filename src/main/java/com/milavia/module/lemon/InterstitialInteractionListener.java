/*
 * Receives the SDK's show-time callbacks for one loaded interstitial and forwards each to
 * LemonInterstitialAd's static dispatchers. Every event carries the load listener's adapter and
 * tid and the wrapper built at load time. The isShow and isClick flags separate the first show or
 * click from repeats.
 */
package com.milavia.module.lemon;

import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdInteractionListener;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.util.HashMap;
import java.util.Map;

public class InterstitialInteractionListener implements SAInterstitialAdInteractionListener {

    public final InterstitialLoadListener loadListener;
    public final LemonInterstitialWrapper wrapper;
    public boolean isClick;
    public boolean isShow;

    public InterstitialInteractionListener(InterstitialLoadListener interstitialLoadListener, LemonInterstitialWrapper saInterstitialAd) {
        this.loadListener = interstitialLoadListener;
        this.wrapper = saInterstitialAd;
    }

    @Override
    public void onAdClick() {
        LogPrinter.d();
        // isClick is read before it is set, so the first click reports repeat=false and every
        // later one reports true.
        LemonInterstitialAd.dispatchAdClick(loadListener.adapter, wrapper, isClick, new String[]{loadListener.tid});
        isClick = true;

    }

    @Override
    public void onAdDismiss() {
        LogPrinter.d();
        LemonInterstitialAd.dispatchAdClose(loadListener.adapter, wrapper, loadListener.tid);
    }

    @Override
    public void onAdError(int code, String message) {
        LogPrinter.d("AdError:" + code + "  reason:" + message);
        LemonInterstitialAd.dispatchAdError(loadListener.adapter, wrapper, code, message, loadListener.tid);
    }

    @Override
    public void onAdShow() {
        LogPrinter.d();
        // Same pattern as clicks: only the first show goes out with repeat=false.
        LemonInterstitialAd.dispatchAdShow(loadListener.adapter, wrapper, isShow, new String[]{loadListener.tid});
        isShow = true;
    }

    @Override
    public void onSkippedVideo() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("tid", wrapper.getTid());
        // Skip sends the tid in an extra map taken from the wrapper, which
        // InterstitialLoadListener set to the same tid.
        LemonInterstitialAd.dispatchVideoSkip(loadListener.adapter, wrapper, extra);
    }
}
