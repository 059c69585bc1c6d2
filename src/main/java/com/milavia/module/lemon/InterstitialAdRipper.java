/*
 * Extracts an interstitial's Material by reflection: from the wrapper's SAAllianceAd it reads
 * field c, then field j1 of that value cast to Material, and converts it with MaterialConverter. A
 * null intermediate value or any exception gives null.
 */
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
    public RippedAd getRippedAdInternal(Object wrapper) {
        SAAllianceAd allianceAd = null;
        try {
            // If wrapper is not an AdWrapper, allianceAd stays null and the next line throws; the
            // catch turns that, or a missing field, into null.
            if (wrapper instanceof AdWrapper) {
                allianceAd = ((AdWrapper) wrapper).getAllianceAd();
            }
            Field adField = allianceAd.getClass().getDeclaredField("c");
            adField.setAccessible(true);
            Object ad = adField.get(allianceAd);
            // An unset c ends the walk with null rather than a NullPointerException on the next
            // getClass call.
            if (ad == null) return null;

            Field materialField = ad.getClass().getDeclaredField("j1");
            materialField.setAccessible(true);
            // If j1 holds another type, the ClassCastException is caught below as well.
            Material interstitialPrepareInfo = (Material) materialField.get(ad);

            return MaterialConverter.convert(interstitialPrepareInfo);
        } catch (Exception ignored) {/*ignored*/}
        return null;
    }
}
