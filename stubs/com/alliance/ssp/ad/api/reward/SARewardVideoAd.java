// Stand-in for the Lemon (alliance ssp) SDK: one loaded reward video. It keeps the request's eCPM.
// Shown, it opens no screen and reports the show later on the main looper; the ad being shown is
// SARewardVideoAd.showing, and a test plays the user on it with click(), finishVideo() and close().
package com.alliance.ssp.ad.api.reward;

import android.os.Handler;
import android.os.Looper;

import com.alliance.ssp.ad.bean.RewardInfo;

public class SARewardVideoAd {
    /** The reward video on screen. */
    public static SARewardVideoAd showing;

    private final String ecpm;
    private SARewardVideoAdInteractionListener listener;

    public SARewardVideoAd(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getECPM() {
        return ecpm;
    }

    public void setRewardVideoAdInteractionListener(SARewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
    }

    /** Called by SAAllianceAd.showRewardAd. */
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

    /** The video played to its end: completion, then the reward. */
    public void finishVideo() {
        listener.onVideoComplete();
        listener.onRewardVerify(new RewardInfo());
    }

    public void close() {
        showing = null;
        listener.onAdClose();
    }
}
