// Stand-in for the Lemon (alliance ssp) SDK: hears how a splash load ended.
package com.alliance.ssp.ad.api.splash;

public interface SASplashAdLoadListener {
    void onError(int code, String message);

    void onResourceLoad();

    void onSplashAdLoad(SASplashAd ad);

    void onTimeOut();
}
