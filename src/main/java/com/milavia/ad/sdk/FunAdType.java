/*
 * Identifies what a pid loader serves: the platform type string and the kind of ad, both fixed at
 * construction. A sub-platform stays mutable and null until a mediation loader records which
 * network filled the ad. Since it can change, loaders keep their own instance rather than sharing
 * one.
 */
package com.milavia.ad.sdk;

import com.milavia.ad.sdk.internal.api.config.Ssp;

/**
 * The kind of ad a pid loader serves and the platform (ssp type) serving it. Each loader owns its
 * instance: mediation platforms set the sub-platform that actually filled the ad.
 */
public class FunAdType {

    public enum AdType {
        SPLASH,
        NATIVE,
        BANNER,
        INTERSTITIAL,
        FULL_SCREEN,
        REWARD
    }

    private final String platform;
    private final AdType adType;
    /**
     * Null until setSubPlat is called; toString leaves it out while null.
     */
    private String subPlat;

    public FunAdType(String platform, AdType adType) {
        this.platform = platform;
        this.adType = adType;
    }

    /**
     * Takes the platform from the pid's ssp type.
     */
    public static FunAdType obtainType(Ssp.Pid pid, AdType adType) {
        return new FunAdType(pid.ssp.type, adType);
    }

    public AdType getAdType() {
        return adType;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSubPlat() {
        return subPlat;
    }

    public void setSubPlat(String subPlat) {
        this.subPlat = subPlat;
    }

    @Override
    public String toString() {
        // For example, platform "oppo" with NATIVE prints FunAdType{oppo, NATIVE}, and with
        // sub-platform "x" set it prints FunAdType{oppo, NATIVE, x}.
        return "FunAdType{" + platform + ", " + adType + (subPlat == null ? "" : ", " + subPlat) + "}";
    }
}
