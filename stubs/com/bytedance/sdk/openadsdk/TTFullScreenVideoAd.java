/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: a full-screen video. showFullScreenVideoAd opens
 * nothing (the SDK shows its own screen, `showing`) and reports the show later; click() and close()
 * are what the user does there.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.MediationAd;

public class TTFullScreenVideoAd extends MediationAd {
    public static TTFullScreenVideoAd showing;
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();
    }

    public TTFullScreenVideoAd(AdSlot slot) {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        showing = this;
        TTAdSdk.MAIN.post(() -> listener.onAdShow());
    }

    public void click() {
        listener.onAdVideoBarClick();
    }

    public void close() {
        listener.onAdClose();
    }
}
