/*
 * Stand-in for the Meishu SDK: a loaded full-screen video (see StandInAd: showAd, click, close).
 * A class here, so the stand-in needs no separate implementation. It plays no video, so it keeps no
 * media listener.
 */
package com.meishu.sdk.core.ad.fullscreenvideo;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.StandInAd;

public class IFullScreenVideoAd extends StandInAd {
    private final Object ad;

    IFullScreenVideoAd(FullScreenVideoEventAdLoader loader, MsAdSlot slot) {
        super(slot);
        ad = loader;
    }

    public void setMediaListener(IFullScreenMediaListener listener) {
    }
}
