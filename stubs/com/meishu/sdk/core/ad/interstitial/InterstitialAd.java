/*
 * Stand-in for the Meishu SDK: a loaded interstitial (see StandInAd: showAd, click, close).
 */
package com.meishu.sdk.core.ad.interstitial;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.StandInAd;

public class InterstitialAd extends StandInAd {
    private final Object ad;

    InterstitialAd(InterstitialAdEventLoader loader, MsAdSlot slot) {
        super(slot);
        ad = loader;
    }
}
