/*
 * Extracts creative metadata from a loaded MeiShu native ad by walking private SDK fields through
 * reflection. It reads the wrapped ad's superclass field "adWrapper", then that object's
 * "qzxAdNativeWrapper", then that object's superclass field "adSlot". The resulting BaseAdSlot is
 * handed to MeiShuRippedAdFactory. A null link, a missing field or any other exception makes the
 * result null instead of propagating.
 */
package com.milavia.module.meishu;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.meishu.sdk.core.ad.BaseAdSlot;

import java.lang.reflect.Field;

/**
 * 美数实现的信息流广告探测
 */
public class MeiShuNativeAdRipper extends BaseAdRipper {

    public MeiShuNativeAdRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object ad) {
        try {
            NativeAd nativeAd = (NativeAd) ad;
            Object innerAd = nativeAd.getAd();
            // getSuperclass is needed because getDeclaredField only searches the class it is
            // called on, and this field is declared on the parent class.
            Field adWrapper = innerAd.getClass().getSuperclass().getDeclaredField("adWrapper");
            adWrapper.setAccessible(true);
            Object _adWrapper = adWrapper.get(innerAd);
            if (_adWrapper == null) return null;
            Field qzxAdNativeWrapper = _adWrapper.getClass().getDeclaredField("qzxAdNativeWrapper");
            qzxAdNativeWrapper.setAccessible(true);
            Object _qzxAdNativeWrapper = qzxAdNativeWrapper.get(_adWrapper);
            if (_qzxAdNativeWrapper == null) return null;
            Field adSlot = _qzxAdNativeWrapper.getClass().getSuperclass().getDeclaredField("adSlot");
            adSlot.setAccessible(true);
            BaseAdSlot baseAdSlot = (BaseAdSlot) adSlot.get(_qzxAdNativeWrapper);

            return MeiShuRippedAdFactory.toRippedAd(baseAdSlot);
        } catch (Exception e) {}
        // Reached when an exception such as NoSuchFieldException or ClassCastException was caught,
        // so a changed SDK layout yields null rather than a crash.
        return null;
    }
}
