/*
 * Maps a placement's type string to the MeiShu loader that handles it; only reward video,
 * interstitial and fullscreen video are recognised.
 */
package com.milavia.module.meishu;

import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

public class MeiShuPidLoaderCreator implements PidLoaderCreator {

    @Override
    public PidLoader create(Ssp.Pid pid) {
        LogPrinter.d("MeiShuPidLoaderCreator:" + pid);
        // Matching is exact and case-sensitive, and an unrecognised type returns null, so callers
        // must null-check; a null pid.type would throw NullPointerException from the string
        // switch.
        switch (pid.type) {
            case "meishuRewardVideo":
                return new MeiShuRewardVideoPidLoader(pid);
            case "meishuInterstitial":
                return new MeishuInterstitialLoader(pid);
            case "meishuFullscreenVideo":
                return new MeishuFullScreenLoader(pid);
            default:
                return null;
        }
    }

}
