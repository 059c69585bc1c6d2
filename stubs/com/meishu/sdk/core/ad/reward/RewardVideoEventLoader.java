/*
 * Stand-in for the Meishu SDK: loads a reward video for a request. loadAd answers later on the main
 * looper by the fill rule of StandInAd: onLoadSuccess(ad), onRenderSuccess(ad) (= loaded for the
 * project), or onLoadFail(error).
 */
package com.meishu.sdk.core.ad.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.StandInAd;
import com.meishu.sdk.core.utils.AdError;

public class RewardVideoEventLoader {
    private final Context context;
    private final MsAdSlot adSlot;
    private final RewardAdLoadListener listener;

    public RewardVideoEventLoader(Context context, MsAdSlot adSlot, RewardAdLoadListener listener) {
        this.context = context;
        this.adSlot = adSlot;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!StandInAd.fills(adSlot)) {
                    listener.onLoadFail(new AdError(StandInAd.NO_FILL, "no fill"));
                    return;
                }
                RewardVideoAd ad = new RewardVideoAd(RewardVideoEventLoader.this, adSlot);
                listener.onLoadSuccess(ad);
                listener.onRenderSuccess(ad);
            }
        });
    }
}
