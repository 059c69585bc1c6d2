/*
 * Stand-in for the Meishu SDK: hears a reward video load (the calls of StandInAd.LoadListener). The
 * stand-in calls onLoadSuccess and then onRenderSuccess (the project's loader counts the ad as loaded
 * on onRenderSuccess), or onLoadFail.
 */
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.ad.StandInAd;

public interface RewardAdLoadListener extends StandInAd.LoadListener {
}
