/*
 * Stand-in for the Meishu SDK: loads a full-screen video for a request. loadAd answers later on the main
 * looper by the fill rule of StandInAd: onLoadSuccess(ad) (= loaded for the project),
 * onRenderSuccess(ad), or onLoadFail(error).
 */
package com.meishu.sdk.core.ad.fullscreenvideo;

import android.app.Activity;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.StandInAd;

public class FullScreenVideoEventAdLoader {
    private final MsAdSlot adSlot;
    private final FullScreenAdLoadListener listener;

    public FullScreenVideoEventAdLoader(Activity activity, MsAdSlot adSlot, FullScreenAdLoadListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAd.answer(adSlot, listener, new IFullScreenVideoAd(this, adSlot));
    }
}
