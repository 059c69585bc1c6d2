/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: a splash ad. showSplashView puts its view (a text
 * view of the code id) in the container; it reports its show once attached to a window, and a
 * click on it is the user's click. skip() is the user's skip: the view leaves and the ad closes.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.MediationAd;

public class CSJSplashAd extends MediationAd {
    public static CSJSplashAd showing;
    public final TextView splashView;
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public CSJSplashAd(Context context, AdSlot slot) {
        splashView = new TextView(context);
        splashView.setText(slot.codeId);
        splashView.setOnClickListener(v -> listener.onSplashAdClick(this));
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        showing = this;
        container.addView(splashView);
        TTAdSdk.whenShown(splashView, () -> listener.onSplashAdShow(this));
    }

    public void skip() {
        ((ViewGroup) splashView.getParent()).removeView(splashView);
        listener.onSplashAdClose(this, 1);
    }
}
