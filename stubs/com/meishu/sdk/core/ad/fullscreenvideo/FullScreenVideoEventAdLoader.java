/*
 * Stand-in for the Meishu SDK: loads a full-screen video for a request. loadAd answers later on the
 * main looper by the fill rule of StandInAd: onLoadSuccess(ad) (= loaded for the project),
 * onRenderSuccess(ad), or onLoadFail(error).
 */
package com.meishu.sdk.core.ad.fullscreenvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.StandInAd;
import com.meishu.sdk.core.utils.AdError;

public class FullScreenVideoEventAdLoader {
    private final Activity activity;
    private final MsAdSlot adSlot;
    private final FullScreenAdLoadListener listener;

    public FullScreenVideoEventAdLoader(Activity activity, MsAdSlot adSlot, FullScreenAdLoadListener listener) {
        this.activity = activity;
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
                IFullScreenVideoAd ad = new IFullScreenVideoAd(FullScreenVideoEventAdLoader.this, adSlot);
                listener.onLoadSuccess(ad);
                listener.onRenderSuccess(ad);
            }
        });
    }
}
