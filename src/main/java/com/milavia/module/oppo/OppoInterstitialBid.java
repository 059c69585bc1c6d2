/*
 * Pairs an Oppo InterstitialAd with the Activity it was loaded in and forwards bidding calls
 * (eCPM, rank win, rank loss) to the ad. The activity is held through a WeakReference so the
 * wrapper does not keep it alive. release clears that reference and destroys the ad.
 */
package com.milavia.module.oppo;

import android.app.Activity;

import com.heytap.msp.mobad.api.ad.IBidding;
import com.heytap.msp.mobad.api.ad.InterstitialAd;

import java.lang.ref.WeakReference;

public class OppoInterstitialBid implements IBidding {
    public final WeakReference activityRef;
    public final InterstitialAd interstitialAd;

    public OppoInterstitialBid(Activity activity, InterstitialAd interstitialAd) {
        this.activityRef = new WeakReference<>(activity);
        this.interstitialAd = interstitialAd;
    }

    public boolean isSameActivity(Activity activity) {
        Activity loadedActivity = (Activity) this.activityRef.get();
        // This returns false when the loading activity has been garbage-collected, even if the
        // caller passes the same instance it once was.
        return loadedActivity != null && loadedActivity == activity;
    }

    public int getECPM() {
        return this.interstitialAd.getECPM();
    }

    public void setBidECPM(int ecpm) {
    }

    public void notifyRankLoss(int reason, String winnerAdnId, int winnerPrice) {
        this.interstitialAd.notifyRankLoss(reason, winnerAdnId, winnerPrice);
    }

    public void notifyRankWin(int secondPrice) {
        this.interstitialAd.notifyRankWin(secondPrice);
    }

    public void release() {
        this.activityRef.clear();
        if (interstitialAd != null) {
            interstitialAd.destroyAd();
        }

    }
}
