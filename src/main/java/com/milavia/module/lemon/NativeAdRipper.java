package com.milavia.module.lemon;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.bean.SAAllianceAdData;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;

import java.lang.reflect.Field;

public class NativeAdRipper extends BaseAdRipper {

    public NativeAdRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object o) {
        try {
            SAAllianceAd wrapper = null;
            // A non-AdWrapper leaves wrapper null; that exception, or a missing field, is caught
            // and null returned.
            if (o instanceof AdWrapper) {
                wrapper = ((AdWrapper) o).getAllianceAd();
            }
            Field f = wrapper.getClass().getDeclaredField("h");
            f.setAccessible(true);
            Object ad = f.get(wrapper);
            if (ad == null) return null;

            // getDeclaredField sees only the class it is called on, so the lookup must start at
            // the exact ancestor that declares the field.
            Field f2 = ad.getClass().getSuperclass().getSuperclass().getDeclaredField("h");
            f2.setAccessible(true);
            SAAllianceAdData nativeAdData = (SAAllianceAdData) f2.get(ad);

            return MaterialConverter.convert(nativeAdData.getMaterial());
        } catch (Exception ignored) {
        }
        return null;
    }
}
