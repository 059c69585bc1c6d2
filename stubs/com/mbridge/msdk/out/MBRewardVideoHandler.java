// Stand-in for the Mintegral SDK: a reward video of the given placement and unit. load() answers
// later on the main looper: it fails ("no fill") when the unit id is empty or contains "nofill",
// else the campaign (onLoadSuccess) and then the video (onVideoLoadSuccess) are loaded. show()
// opens nothing (the SDK shows its own screen), reports the show later and keeps the ad in
// "showing"; click(), complete() (the video played to its end, which earns the reward) and
// close() are what the user does on that screen. No network traffic.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MBRewardVideoHandler {
    /** The ad whose screen is open: the one the user can click, watch and close. */
    public static MBRewardVideoHandler showing;

    public final Context context;
    public final MBridgeIds ids;
    public boolean rewardPlus;
    private RewardVideoListener listener;
    private boolean ready;
    private final Handler main = new Handler(Looper.getMainLooper());

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardPlus(boolean rewardPlus) {
        this.rewardPlus = rewardPlus;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(ids.unitId) || ids.unitId.contains("nofill")) {
                    listener.onVideoLoadFail(ids, "no fill");
                    return;
                }
                listener.onLoadSuccess(ids);
                ready = true;
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        main.post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ready) {
                    ready = false;
                    showing = MBRewardVideoHandler.this;
                    listener.onAdShow(ids);
                } else {
                    listener.onShowFail(ids, "not ready");
                }
            }
        });
    }

    public void click() {
        if (listener != null) {
            listener.onVideoAdClicked(ids);
        }
    }

    public void complete() {
        if (listener != null) {
            listener.onVideoComplete(ids);
            listener.onEndcardShow(ids);
        }
    }

    public void close() {
        showing = null;
        if (listener != null) {
            listener.onAdClose(ids, new RewardInfo());
        }
    }
}
