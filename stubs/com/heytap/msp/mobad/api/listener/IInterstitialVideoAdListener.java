// Stand-in for the OPPO ad SDK: listener of InterstitialVideoAd.
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialVideoAdListener {
    void onAdReady();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onVideoPlayComplete();
}
