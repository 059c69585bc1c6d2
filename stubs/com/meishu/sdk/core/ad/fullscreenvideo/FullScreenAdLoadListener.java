/*
 * Stand-in for the Meishu SDK: hears a full-screen video load. The stand-in calls onLoadSuccess
 * (= loaded for the project) and then onRenderSuccess, or onLoadFail.
 */
package com.meishu.sdk.core.ad.fullscreenvideo;

import com.meishu.sdk.core.utils.AdError;

public interface FullScreenAdLoadListener {
    void onLoadSuccess(Object ad);

    void onRenderSuccess(Object ad);

    void onLoadFail(AdError error);

    void onAdFail(Object ad, AdError error, int eventType);
}
