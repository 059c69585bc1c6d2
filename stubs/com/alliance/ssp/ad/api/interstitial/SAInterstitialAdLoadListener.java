// Stand-in for the Lemon (alliance ssp) SDK: hears how an interstitial load ended.
package com.alliance.ssp.ad.api.interstitial;

public interface SAInterstitialAdLoadListener {
    void onResourceLoad();

    void onInterstitialAdLoad(SAInterstitialAd ad);

    void onError(int code, String message);
}
