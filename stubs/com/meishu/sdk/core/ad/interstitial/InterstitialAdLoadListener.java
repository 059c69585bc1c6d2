/*
 * Stand-in for the Meishu SDK: hears an interstitial load (the calls of StandInAd.LoadListener). The
 * stand-in calls onLoadSuccess (= loaded for the project) and then onRenderSuccess, or onLoadFail.
 */
package com.meishu.sdk.core.ad.interstitial;

import com.meishu.sdk.core.ad.StandInAd;

public interface InterstitialAdLoadListener extends StandInAd.LoadListener {
}
