/*
 * Maps a placement's type string to the adapter that loads it. Each of the five known types gets a
 * new adapter bound to the pid, and any other type yields null.
 */
package com.milavia.module.lemon;

import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

public class LemonPidLoaderCreator implements PidLoaderCreator {
    @Override
    public PidLoader create(Ssp.Pid pid) {
        LogPrinter.d("LemonPidLoaderCreator:" + pid);
        // Matching is exact and case-sensitive, as with any String switch; a null type would throw
        // NullPointerException.
        switch (pid.type) {
            case "lemonRewardVideo":
                return new RewardAdapter(pid);
            case "lemonInterstitial":
                return new LemonInterstitialAd(pid);
            case "lemonSplash":
                return new SplashAdapter(pid);
            case "lemonNativeExpress":
                return new LemonNativeExpressAd(pid);
            case "lemonNative":
                return new LemonNativeAd(pid);
            default:
                return null;
        }
    }
}
