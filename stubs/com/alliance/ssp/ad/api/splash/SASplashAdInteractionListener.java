// Stand-in for the Lemon (alliance ssp) SDK: hears what happens to a shown splash.
package com.alliance.ssp.ad.api.splash;

public interface SASplashAdInteractionListener {
    void onAdClick();

    void onAdTimeOver();

    void onAdShow();

    void onAdSkip();
}
