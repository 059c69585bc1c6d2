/*
 * Stand-in for the Meishu SDK: hears a reward video load. The stand-in calls onLoadSuccess and then
 * onRenderSuccess (the project's loader counts the ad as loaded on onRenderSuccess), or onLoadFail.
 */
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.utils.AdError;

public interface RewardAdLoadListener {
    void onLoadSuccess(Object ad);

    void onRenderSuccess(Object ad);

    void onLoadFail(AdError error);

    void onAdFail(Object ad, AdError error, int eventType);
}
