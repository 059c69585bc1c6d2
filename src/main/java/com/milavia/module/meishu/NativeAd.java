/*
 * Holds one Meishu native SDK ad as an untyped Object and returns it unchanged.
 */
package com.milavia.module.meishu;

/**
 * Holds a Meishu native ad for MeiShuNativeAdRipper. No native pid type or loader exists, so nothing
 * creates one yet.
 */
public class NativeAd {
    private final Object ad;

    public NativeAd(Object ad) {
        this.ad = ad;
    }

    public Object getAd() {
        return ad;
    }
}
