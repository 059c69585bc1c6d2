// Stand-in for the OPPO ad SDK: RewardVideoAd. loadAd answers later on the main looper: onAdFailed(1, ..)
// when the pos id is empty or contains "nofill", else onAdSuccess with the price MobAdManager.testEcpm.
// showAd opens nothing (the SDK plays on its own screen): it reports the play start; click(), reward() and
// close() are what a user does there (a test finds the ad in `last`). bidResult keeps the bidding result.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

public class RewardVideoAd implements IBidding {
    /** The last ad made, for a test to act on as the user of the SDK's screen. */
    public static RewardVideoAd last;

    public final Context context;
    public final String posId;
    public final IRewardVideoAdListener listener;
    public int ecpm;
    public boolean ready;
    public String bidResult;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.context = context;
        this.posId = posId;
        last = this;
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
                ready = true;
                listener.onAdSuccess();
            }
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

    @Override
    public int getECPM() {
        return ecpm;
    }

    @Override
    public void notifyRankWin(int secondPrice) {
        bidResult = "win " + secondPrice;
    }

    @Override
    public void notifyRankLoss(int reason, String winner, int winnerPrice) {
        bidResult = "loss " + reason + " " + winner + " " + winnerPrice;
    }
}
