/*
 * Chooses the Sigmob loader for a pid type: reward video, splash or interstitial. Any other type
 * returns null, and a null type throws NullPointerException in the switch.
 */
package com.milavia.module.sig;

import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.config.Ssp;

public class SigPidLoaderCreator implements PidLoaderCreator {
    @Override
    public PidLoader create(Ssp.Pid pid) {
        switch (pid.type) {
            case "sigRewardVideo":
                return new SigmobRewardVideoLoader(pid);
            case "sigSplash":
                return new SigmobSplashLoader(pid);
            case "sigInterstitial":
                return new SigInterstitialLoader(pid);
            default:
                return null;
        }
    }
}
