// Stand-in for the OPPO ad SDK: RewardVideoAd. loadAd answers as StandInAd.load says:
// onAdFailed(1, ..), or onAdSuccess with the price MobAdManager.testEcpm. showAd opens nothing (the
// SDK plays on its own screen): it reports the play start; click(), reward() and close() are what a
// user does there (a test finds the ad in `last`). bidResult keeps the bidding result.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

public class RewardVideoAd extends StandInAd implements IBidding {
    /** The last ad made, for a test to act on as the user of the SDK's screen. */
    public static RewardVideoAd last;

    public final String posId;
    public final IRewardVideoAdListener listener;
    public boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        last = this;
        this.listener = listener;
    }

    public void loadAd() {
        load(posId, (code, msg) -> listener.onAdFailed(code, msg), () -> {
            ecpm = MobAdManager.testEcpm;
            ready = true;
            listener.onAdSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        listener.onVideoPlayStart();
    }

    public void click() {
        listener.onAdClick(0);
    }

    public void reward() {
        listener.onReward();
    }

    public void close() {
        listener.onVideoPlayClose(0);
    }

    public void destroyAd() {
        ready = false;
    }
}
