/*
 * Maps a pid's type string to the loader that serves it. Six types are recognised and any other
 * type yields null, so callers must treat null as "not handled here".
 */
package com.milavia.module.oppo;

import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.config.Ssp;

public class OppoPidLoaderCreator implements PidLoaderCreator {
    @Override
    public PidLoader create(Ssp.Pid pid) {
        // A string switch on a null pid.type throws NullPointerException instead of reaching the
        // default branch.
        switch (pid.type) {
            case "oppoRewardVideo":
                return new OppoRewardVideoLoader(pid);
            case "oppoFullscreenVideo":
                return new InterstitialVideoLoader(pid);
            case "oppoNative":
                return new OppoNativeAdvanceLoader(pid);
            case "oppoNativeExpress":
                return new OppoNativeTempletLoader(pid);
            case "oppoBanner":
                return new OppoBannerPidLoader(pid);
            case "oppoInterstitial":
                return new OppoInterstitialLoader(pid);
            default:
                return null;
        }
    }
}
