/*
 * Stand-in for the Meishu SDK: hears a full-screen video load (the calls of StandInAd.LoadListener).
 * The stand-in calls onLoadSuccess (= loaded for the project) and then onRenderSuccess, or onLoadFail.
 */
package com.meishu.sdk.core.ad.fullscreenvideo;

import com.meishu.sdk.core.ad.StandInAd;

public interface FullScreenAdLoadListener extends StandInAd.LoadListener {
}
