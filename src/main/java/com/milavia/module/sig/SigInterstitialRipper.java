/*
 * Reads creative details from a loaded Sigmob interstitial by reflection. It follows the
 * superclass field "c" of the wrapped ad, then that object's superclass field "n" as a BaseAdUnit,
 * and converts the first material through SigRippedAdBuilder. Failures of reflection, casts or
 * list access are logged and give null.
 */
package com.milavia.module.sig;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.rtb.MaterialMeta;

import java.lang.reflect.Field;

public class SigInterstitialRipper extends BaseAdRipper {

    public SigInterstitialRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object adObject) {
        if (adObject == null) return null;
        try {
            // A non-SigAdWrapper argument fails the cast, and the catch below returns null.
            Object windAd = ((SigAdWrapper) adObject).getAdObject();
            // getDeclaredField looks only at the direct superclass, so the field must be declared
            // exactly there.
            Field mWindAdDataField = windAd.getClass().getSuperclass().getDeclaredField("c");
            mWindAdDataField.setAccessible(true);
            Object adUnionWindAd = mWindAdDataField.get(windAd);
            // With no inner object yet, null is returned without an error being logged.
            if (adUnionWindAd == null) {
                return null;
            }

            Field mAdProperty = adUnionWindAd.getClass().getSuperclass().getDeclaredField("n");
            mAdProperty.setAccessible(true);
            // get(0) on an empty materials list throws, and the catch below returns null.
            MaterialMeta materialMeta = (MaterialMeta) ((BaseAdUnit) mAdProperty.get(adUnionWindAd)).getAd().materials.get(0);

            return SigRippedAdBuilder.toRippedAd(materialMeta);
        } catch (Exception e) {
            LogPrinter.e(e);
            return null;
        }
    }


}
