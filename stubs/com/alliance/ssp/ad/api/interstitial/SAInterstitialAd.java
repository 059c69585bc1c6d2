// Stand-in for the Lemon (alliance ssp) SDK: one loaded interstitial. It keeps the request's eCPM.
// Shown, it opens no screen and reports the show later on the main looper; the ad being shown is
// SAInterstitialAd.showing, and a test plays the user on it with click() and close().
package com.alliance.ssp.ad.api.interstitial;

import android.os.Handler;
import android.os.Looper;

public class SAInterstitialAd {
    /** The interstitial on screen. */
    public static SAInterstitialAd showing;

    private final String ecpm;
    private SAInterstitialAdInteractionListener listener;

    public SAInterstitialAd(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getECPM() {
        return ecpm;
    }

    public void setInterstitialAdInteractionListener(SAInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Called by SAAllianceAd.showInterstitial. */
    public void show() {
        showing = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }

    public void click() {
        listener.onAdClick();
    }

    public void close() {
        showing = null;
        listener.onAdDismiss();
    }
}
