/*
 * Extracts a native ad's material by reflection. It reads field h of the wrapper's SAAllianceAd,
 * then a field also named h declared two superclasses above that value's class, casts it to
 * SAAllianceAdData and converts its getMaterial() result. Any null step or reflective failure
 * gives null.
 */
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
    public RippedAd getRippedAdInternal(Object wrapper) {
        try {
            SAAllianceAd allianceAd = null;
            // A non-AdWrapper leaves allianceAd null; that exception, or a missing field, is caught
            // and null returned.
            if (wrapper instanceof AdWrapper) {
                allianceAd = ((AdWrapper) wrapper).getAllianceAd();
            }
            Field adField = allianceAd.getClass().getDeclaredField("h");
            adField.setAccessible(true);
            Object ad = adField.get(allianceAd);
            if (ad == null) return null;

            // getDeclaredField ignores inherited fields, so the lookup climbs to the grandparent
            // class explicitly; in a shallower hierarchy getSuperclass yields null and the catch
            // handles the resulting exception.
            Field dataField = ad.getClass().getSuperclass().getSuperclass().getDeclaredField("h");
            dataField.setAccessible(true);
            SAAllianceAdData nativeAdData = (SAAllianceAdData) dataField.get(ad);

            return MaterialConverter.convert(nativeAdData.getMaterial());
        } catch (Exception ignored) {
        }
        return null;
    }
}
