package com.milavia.module.lemon;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.bean.Material;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;

import java.lang.reflect.Field;

public class InterstitialAdRipper extends BaseAdRipper {

    public InterstitialAdRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object o) {
        SAAllianceAd wrapper = null;
        try {
            // If o is not an AdWrapper, wrapper stays null and the next line throws; the catch
            // turns that, or a missing field, into null.
            if (o instanceof AdWrapper) {
                wrapper = ((AdWrapper) o).getAllianceAd();
            }
            Field f = wrapper.getClass().getDeclaredField("c");
            f.setAccessible(true);
            Object ad = f.get(wrapper);
            // No inner ad yet means nothing to convert.
            if (ad == null) return null;

            Field f2 = ad.getClass().getDeclaredField("j1");
            f2.setAccessible(true);
            Material interstitialPrepareInfo = (Material) f2.get(ad);

            return MaterialConverter.convert(interstitialPrepareInfo);
        } catch (Exception ignored) {/*ignored*/}
        return null;
    }
}
