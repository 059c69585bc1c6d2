/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: hears the render of a feed ad the SDK renders
 * (TTFeedAd.render), then its show and clicks.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationExpressRenderListener {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(View view, float width, float height, boolean isExpress);
}
