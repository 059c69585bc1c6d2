/*
 * Stand-in for the Meishu SDK: loads a reward video for a request. loadAd answers later on the main
 * looper by the fill rule of StandInAd: onLoadSuccess(ad), onRenderSuccess(ad) (= loaded for the
 * project), or onLoadFail(error).
 */
package com.meishu.sdk.core.ad.reward;

import android.content.Context;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.StandInAd;

public class RewardVideoEventLoader {
    private final MsAdSlot adSlot;
    private final RewardAdLoadListener listener;

    public RewardVideoEventLoader(Context context, MsAdSlot adSlot, RewardAdLoadListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAd.answer(adSlot, listener, new RewardVideoAd(this, adSlot));
    }
}
