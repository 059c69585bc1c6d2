// Stand-in for the OPPO ad SDK: listener of InterstitialAd.
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener {
    void onAdReady();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdClick();

    void onAdShow();

    void onAdClose();
}
