package com.milavia.module.lemon;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.bean.Material;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;

import java.lang.reflect.Field;

public class ExpressAdRipper extends BaseAdRipper {

    public ExpressAdRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object o) {
        try {
            SAAllianceAd wrapper = null;
            // A non-AdWrapper leaves wrapper null; the resulting exception is caught and null
            // returned.
            if (o instanceof AdWrapper) {
                wrapper = ((AdWrapper) o).getAllianceAd();
            }
            Field f = wrapper.getClass().getDeclaredField("f");
            f.setAccessible(true);
            Object ad = f.get(wrapper);
            // No inner ad yet means nothing to convert.
            if (ad == null) return null;

            Field f2 = ad.getClass().getDeclaredField("i1");
            f2.setAccessible(true);
            Material bannerAdInfo = (Material) f2.get(ad);

            return MaterialConverter.convert(bannerAdInfo);
        } catch (Exception ignored) {}
        return null;
    }
}
