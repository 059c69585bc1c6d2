/*
 * Turns a configured pid into the matching MBridge loader: the pid string is split into two ids,
 * and the pid's type picks the loader class. Malformed pid strings are logged and return null,
 * while unknown types return null without a log.
 */
package com.milavia.module.mb;

import android.text.TextUtils;
import android.util.Pair;

import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

public class MbPidLoaderCreator implements PidLoaderCreator {
    public final Pair<String, String> parsePidPair(String adPid) {
        // Expects exactly two non-empty parts. For example, "123:456" yields ("123", "456");
        // "123:" splits to one element and "1:2:3" to three, so both are rejected, and ":456"
        // fails the empty check below.
        String[] splits = adPid.split(":");
        if (splits.length != 2) return null;
        if (TextUtils.isEmpty(splits[0]) || TextUtils.isEmpty(splits[1])) return null;
        return Pair.create(splits[0], splits[1]);
    }

    @Override
    public PidLoader create(Ssp.Pid adPid) {
        Pair<String, String> pidPair = parsePidPair(adPid.pid);
        if (pidPair == null) {
            LogPrinter.e("Invalid mb.pid:%s", adPid.pid);
            return null;
        }
        switch (adPid.type) {
            case "mbSplash":
                // For the loaders in this package, the first half is the placement id and the
                // second half is the unit id.
                return new MbSplashAdapter(adPid, pidPair.first, pidPair.second);
            case "mbInterstitial":
                return new MbInterstitialLoader(adPid, pidPair.first, pidPair.second);
            case "mbInterstitial2":
                return new MbInterstitialVideoLoader(adPid, pidPair.first, pidPair.second);
            case "mbRewardVideo":
                return new MbRewardVideoLoader(adPid, pidPair.first, pidPair.second);
            default:
                return null;
        }
    }
}
