/*
 * The constructor derives the interstitial type from the pid and passes it to the parent's
 * two-argument constructor.
 */
package com.milavia.module.csj;

import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;

/**
 * 穿山甲新插屏: a full-screen video ad of an interstitial pid; all behavior comes from
 * CsjFullscreenVideoLoader.
 */
public class CsjFullscreenInterstitialLoader extends CsjFullscreenVideoLoader {

    public CsjFullscreenInterstitialLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.INTERSTITIAL), pid);
    }
}
