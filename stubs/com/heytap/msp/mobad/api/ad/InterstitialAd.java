// Stand-in for the OPPO ad SDK: InterstitialAd. loadAd answers the listener set by setAdListener later on
// the main looper: onAdFailed(1, ..) when the pos id is empty or contains "nofill", else onAdReady with
// the price MobAdManager.testEcpm. showAd opens nothing (the SDK shows its own window): it reports the
// show; click() and close() are what a user does there (a test finds the ad in `last`). bidResult keeps
// the bidding result.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {
    /** The last ad made, for a test to act on as the user of the SDK's screen. */
    public static InterstitialAd last;

    public final Activity activity;
    public final String posId;
    public IInterstitialAdListener listener;
    public int ecpm;
    public String bidResult;

    public InterstitialAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
        last = this;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId) || posId.contains("nofill")) {
                    listener.onAdFailed(1, "no fill: " + posId);
                    return;
                }
                ecpm = MobAdManager.testEcpm;
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        listener.onAdShow();
    }

    public void click() {
        listener.onAdClick();
    }

    public void close() {
        listener.onAdClose();
    }

    public void destroyAd() {
    }

    public int getECPM() {
        return ecpm;
    }

    public void notifyRankWin(int secondPrice) {
        bidResult = "win " + secondPrice;
    }

    public void notifyRankLoss(int reason, String winner, int winnerPrice) {
        bidResult = "loss " + reason + " " + winner + " " + winnerPrice;
    }
}
