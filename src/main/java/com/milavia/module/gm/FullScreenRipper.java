/*
 * Ripper for full-screen ads: it tags its pid with the FULL_SCREEN ad type and leaves ad
 * extraction to GmBaseRipper.
 */
package com.milavia.module.gm;

import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;

public class FullScreenRipper extends GmBaseRipper {

    public FullScreenRipper(Ssp.Pid pid) {
        // The ad type comes from FunAdType.obtainType for this pid.
        super(pid, FunAdType.obtainType(pid, FunAdType.AdType.FULL_SCREEN));
    }

    @Override
    public RippedAd getRippedAdInternal(Object ad) {
        return super.getRippedAdInternal(ad);
    }
}
