/*
 * Pulls the creative Material out of a loaded ad by reflection so the base ripper can report it.
 * It reads the declared field f of the wrapper's SAAllianceAd, then field i1 of that value, and
 * passes the result to MaterialConverter. Any failure along the way ends in null instead of an
 * exception.
 */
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
    public RippedAd getRippedAdInternal(Object wrapper) {
        try {
            SAAllianceAd allianceAd = null;
            // A non-AdWrapper leaves allianceAd null; the resulting exception is caught and null
            // returned.
            if (wrapper instanceof AdWrapper) {
                allianceAd = ((AdWrapper) wrapper).getAllianceAd();
            }
            // getDeclaredField sees only fields declared on the runtime class itself, not
            // inherited ones, so a class without f throws NoSuchFieldException into the catch.
            Field adField = allianceAd.getClass().getDeclaredField("f");
            adField.setAccessible(true);
            Object ad = adField.get(allianceAd);
            // A null f value stops the walk here, because reading i1 from it would throw.
            if (ad == null) return null;

            Field materialField = ad.getClass().getDeclaredField("i1");
            materialField.setAccessible(true);
            Material bannerAdInfo = (Material) materialField.get(ad);

            return MaterialConverter.convert(bannerAdInfo);
        } catch (Exception ignored) {}
        return null;
    }
}
