/*
 * Chooses the loader for a placement by its type string. Both interstitial type names get an
 * InterstitialLoader, and any other type gets null.
 */
package com.milavia.module.ta;

import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.config.Ssp;

public class TaPidLoaderCreator implements PidLoaderCreator {
    @Override
    public PidLoader create(Ssp.Pid pid) {
        switch (pid.type) {
            case "taInterstitial":
            case "taMaterialInterstitial":
                return new InterstitialLoader(pid);
            default:
                return null;
        }
    }
}
