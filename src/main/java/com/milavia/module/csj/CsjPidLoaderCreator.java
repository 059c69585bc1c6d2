/*
 * Maps a pid's type string to the CSJ loader that handles it, creating a new loader on each call.
 * Unknown types are logged and yield null, so callers must check the result before using it.
 */
package com.milavia.module.csj;

import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

public class CsjPidLoaderCreator implements PidLoaderCreator {
    @Override
    public PidLoader create(Ssp.Pid pid) {
        switch (pid.type) {
            case "csjSplash":
                return new CsjSplashLoader(pid);
            case "csjSplashExpress":
                return new CsjSplashExpressLoader(pid);
            case "csjRewardVideo":
                return new CsjRewardVideoLoader(pid);
            case "csjFullscreenVideo":
                return new CsjFullscreenVideoLoader(pid);
            case "csjInterstitialExpress":
                return new CsjInterstitialExpressLoader(pid);
            case "csjInterstitial2":
                // The csjInterstitial2 type is served by the fullscreen interstitial loader.
                return new CsjFullscreenInterstitialLoader(pid);
            case "csjNativeExpress":
                return new CsjNativeExpressLoader(pid);
            case "csjNative":
                return new CsjNativeFeedLoader(pid);
            case "csjDrawNative":
                return new CsjDrawNativeLoader(pid);
            case "csjDrawVideo":
                return new CsjDrawVideoLoader(pid);
            case "csjBannerExpress":
                return new CsjBannerExpressLoader(pid);
            case "csjBannerNative":
                // Banner native pids use the base loader itself rather than a CSJ-specific
                // subclass.
                return new BaseBannerNativeLoader(pid);
            default:
                LogPrinter.e("Not supported pid.type:%s", pid.type);
                return null;
        }
    }
}
