/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: the entry point, giving the ad manager; its start
 * keeps the app id and the app's privacy controller (none until started). Also
 * holds what the stand-in's ads share: the main-looper handler their answers are posted on, the
 * load rule, and the show report of an ad view.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public final class TTAdSdk {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final TTAdManager MANAGER = new TTAdManager();
    public static String appId;
    public static TTCustomController customController;

    /**
     * This only keeps the two values it is given, unlike the CSJ SDK, whose init takes a Context
     * and a TTAdConfig and sets the SDK up.
     */
    public static void init(String appId, TTCustomController customController) {
        TTAdSdk.appId = appId;
        TTAdSdk.customController = customController;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** The load rule: an empty code id fails (40006), one containing "nofill" is not filled (20001). */
    static int loadError(AdSlot slot) {
        if (TextUtils.isEmpty(slot.codeId)) {
            return 40006;
        }
        return slot.codeId.contains("nofill") ? 20001 : 0;
    }

    /** Runs show later, once view is on a window: a view is shown when it is attached. */
    static void whenShown(View view, final Runnable show) {
        if (view.isAttachedToWindow()) {
            MAIN.post(show);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MAIN.post(show);
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
