// Stand-in for the Lemon (alliance ssp) SDK: hears what happens to a shown interstitial.
package com.alliance.ssp.ad.api.interstitial;

public interface SAInterstitialAdInteractionListener {
    void onAdClick();

    void onAdDismiss();

    void onAdError(int code, String message);

    void onAdShow();

    void onSkippedVideo();
}
