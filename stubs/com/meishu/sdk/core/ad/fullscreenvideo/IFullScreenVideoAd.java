/*
 * Stand-in for the Meishu SDK: a loaded full-screen video (see StandInAd: showAd, click, close).
 * A class here, so the stand-in needs no separate implementation; completeVideo() plays it to the end.
 */
package com.meishu.sdk.core.ad.fullscreenvideo;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.StandInAd;

public class IFullScreenVideoAd extends StandInAd {
    private final Object ad;
    private IFullScreenMediaListener mediaListener;

    IFullScreenVideoAd(FullScreenVideoEventAdLoader loader, MsAdSlot slot) {
        super(slot);
        ad = loader;
    }

    public void setMediaListener(IFullScreenMediaListener listener) {
        mediaListener = listener;
    }

    public void completeVideo() {
        mediaListener.onVideoCompleted();
    }
}
