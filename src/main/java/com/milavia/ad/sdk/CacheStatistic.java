/*
 * Immutable record of one cached ad of a loader, pairing its ad type with its price; toString
 * prints both for logs.
 */
package com.milavia.ad.sdk;

/**
 * One cached ad of a loader: its price (basePrice) and ad type.
 */
public class CacheStatistic {
    public final FunAdType adType;
    public final double basePrice;

    public CacheStatistic(FunAdType adType, double basePrice) {
        this.adType = adType;
        this.basePrice = basePrice;
    }

    @Override
    public String toString() {
        return "CacheStatistic{" + adType + ", basePrice=" + basePrice + "}";
    }
}
