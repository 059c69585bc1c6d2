// Stand-in for the Mintegral SDK: an interstitial of the unit given in the request map (key
// "unit_id"). preload() answers later on the main looper: it fails ("no fill") when the unit id is
// empty or contains "nofill", else it is loaded. show() opens nothing (the SDK shows its own
// screen), reports the show later and keeps the ad in "showing"; click() and close() are what the
// user does on that screen. No network traffic.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class MBInterstitialHandler {
    /** The ad whose screen is open: the one the user can click, watch and close. */
    public static MBInterstitialHandler showing;

    public final MBridgeIds ids;
    private InterstitialListener listener;
    private boolean loaded;
    private final Handler main = new Handler(Looper.getMainLooper());

    public MBInterstitialHandler(Context context, HashMap<String, Object> request) {
        this.ids = new MBridgeIds((String) request.get("unit_id"));
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        main.post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(ids.unitId) || ids.unitId.contains("nofill")) {
                    listener.onInterstitialLoadFail(ids, "no fill");
                } else {
                    loaded = true;
                    listener.onInterstitialLoadSuccess(ids);
                }
            }
        });
    }

    public void show() {
        main.post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    loaded = false;
                    showing = MBInterstitialHandler.this;
                    listener.onInterstitialShowSuccess(ids);
                } else {
                    listener.onInterstitialShowFail(ids, "not loaded");
                }
            }
        });
    }

    public void click() {
        if (listener != null) {
            listener.onInterstitialAdClick(ids);
        }
    }

    public void close() {
        showing = null;
        if (listener != null) {
            listener.onInterstitialClosed(ids);
        }
    }
}
