// Stand-in for the Lemon (alliance ssp) SDK: one loaded interstitial. It keeps the request's params and eCPM.
// Shown, it opens no screen and reports the show later on the main looper; the ad being shown is
// SAInterstitialAd.showing, and a test plays the user on it with click() and close().
package com.alliance.ssp.ad.api.interstitial;

import android.os.Handler;
import android.os.Looper;

import com.alliance.ssp.ad.api.SAAllianceAdParams;

public class SAInterstitialAd {
    /** The interstitial on screen. */
    public static SAInterstitialAd showing;

    public final SAAllianceAdParams params;
    private final String ecpm;
    private SAInterstitialAdInteractionListener listener;

    public SAInterstitialAd(SAAllianceAdParams params, String ecpm) {
        this.params = params;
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
