// Stand-in for the Mintegral SDK, not an SDK type: what its two video handlers (MBRewardVideoHandler,
// MBInterstitialVideoHandler) share. load() answers later on the main looper: it fails ("no fill")
// when the unit id is empty or contains "nofill", else the campaign (onLoadSuccess) and then the
// video (onVideoLoadSuccess) are loaded. show() opens nothing (the SDK shows its own screen),
// reports the show later and keeps the ad in its class's "showing"; click(), complete() (the video
// played to its end) and close() are what the user does on that screen. No network traffic.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class StandInVideoHandler {
    private final MBridgeIds ids;
    private Listener listener;
    private boolean ready;
    private final Handler main = new Handler(Looper.getMainLooper());

    protected StandInVideoHandler(String unitId) {
        this.ids = new MBridgeIds(unitId);
    }

    /** What both video listeners hear. */
    public interface Listener {
        void onLoadSuccess(MBridgeIds ids);

        void onVideoLoadSuccess(MBridgeIds ids);

        void onVideoLoadFail(MBridgeIds ids, String msg);

        void onAdShow(MBridgeIds ids);

        void onShowFail(MBridgeIds ids, String msg);

        void onVideoAdClicked(MBridgeIds ids);

        void onVideoComplete(MBridgeIds ids);

        void onEndcardShow(MBridgeIds ids);

        void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);
    }

    /** Puts this ad in its class's "showing" (or, with false, takes it out). */
    protected abstract void setShowing(boolean on);

    protected void setListener(Listener listener) {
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
                    setShowing(true);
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
        setShowing(false);
        if (listener != null) {
            listener.onAdClose(ids, new RewardInfo());
        }
    }
}
