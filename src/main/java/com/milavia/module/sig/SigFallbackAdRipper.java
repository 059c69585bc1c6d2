/*
 * Pulls creative details out of a loaded Sigmob ad by reflection. From the wrapped ad it reads the
 * superclass field "c", then from that object the superclass field "n" as a BaseAdUnit, and
 * converts the first material of its ad through SigRippedAdBuilder. Any reflection, cast or lookup
 * failure is logged and yields null.
 */
package com.milavia.module.sig;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.rtb.MaterialMeta;

import java.lang.reflect.Field;

public class SigFallbackAdRipper extends BaseAdRipper {

    public SigFallbackAdRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object adObject) {
        if (adObject == null) return null;
        try {
            // adObject must be a SigAdWrapper; any other type throws ClassCastException, which the
            // catch below turns into null.
            Object rewardVideoAd = ((SigAdWrapper) adObject).getAdObject();
            // The field is searched only on the direct superclass, so it is not found if it sits
            // at any other level of the hierarchy.
            Field mWindAdDataField = rewardVideoAd.getClass().getSuperclass().getDeclaredField("c");
            mWindAdDataField.setAccessible(true);
            Object adUnionWindAd = mWindAdDataField.get(rewardVideoAd);
            // A null inner object leaves nothing to read, so null is returned without logging.
            if (adUnionWindAd == null) {
                return null;
            }

            Field mAdProperty = adUnionWindAd.getClass().getSuperclass().getDeclaredField("n");
            mAdProperty.setAccessible(true);
            // An empty materials list makes get(0) throw, and the catch below handles it.
            MaterialMeta materialMeta = (MaterialMeta) ((BaseAdUnit) mAdProperty.get(adUnionWindAd)).getAd().materials.get(0);

            return SigRippedAdBuilder.toRippedAd(materialMeta);
        } catch (Exception e) {
            LogPrinter.e(e);
            return null;
        }
    }


}
