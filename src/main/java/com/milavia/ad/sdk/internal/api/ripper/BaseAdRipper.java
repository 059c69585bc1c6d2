/*
 * Memoises getRippedAdInternal per ad object. The first non-null result is kept in a synchronized
 * WeakHashMap, so an entry goes away once nothing else holds the platform's ad. A null result or
 * an exception is not kept, and the next call reads the ad again.
 */
package com.milavia.ad.sdk.internal.api.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps one {@link RippedAd} per ad; subclasses read a platform's ad in getRippedAdInternal.
 */
public abstract class BaseAdRipper implements AdRipper {
    /**
     * Weak keys compare by the ad's equals and hashCode, like any WeakHashMap.
     */
    private final Map<Object, RippedAd> rippedAds = Collections.synchronizedMap(new WeakHashMap<Object, RippedAd>());

    // The subclasses are made for one pid and pass it here; nothing needs it kept.
    public BaseAdRipper(Ssp.Pid pid) {
    }

    @Override
    public void preParseRippedAd(Object ad) {
        // Reading early fills the map, so a later getRippedAd returns the kept result.
        getRippedAd(ad);
    }

    @Override
    public RippedAd getRippedAd(Object ad) {
        if (ad == null) {
            return null;
        }
        RippedAd rippedAd = rippedAds.get(ad);
        if (rippedAd == null) {
            try {
                rippedAd = getRippedAdInternal(ad);
            } catch (Exception e) {
                // An exception thrown while reading a platform's ad is logged and treated as
                // nothing read.
                LogPrinter.e(e);
            }
            if (rippedAd != null) {
                rippedAds.put(ad, rippedAd);
            }
        }
        return rippedAd;
    }

    public abstract RippedAd getRippedAdInternal(Object ad);
}
