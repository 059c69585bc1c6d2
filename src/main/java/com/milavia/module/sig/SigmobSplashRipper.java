/*
 * Builds a RippedAd for a loaded Sigmob splash ad by reading the SDK's ad unit out of private
 * fields through reflection and passing its material to SigRippedAdBuilder.
 */
package com.milavia.module.sig;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.sigmob.sdk.base.models.BaseAdUnit;

import java.lang.reflect.Field;

public class SigmobSplashRipper extends BaseAdRipper {

    public SigmobSplashRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object adData) {
        try {
            // Null input, a null holder field, or any exception gives null. Such exceptions
            // include a field missing from the SDK class or input that is not a SigAdWrapper.
            if (adData == null) {
                return null;
            }
            SigAdWrapper funAd = (SigAdWrapper) adData;
            Object rawAd = funAd.getAd();

            // The SDK keeps the ad unit in obfuscated private fields, read them by name
            Field mAdUnitHolderField = rawAd.getClass().getDeclaredField("i");
            mAdUnitHolderField.setAccessible(true);
            Object mAdUnitHolder = mAdUnitHolderField.get(rawAd);

            if (mAdUnitHolder == null) {
                return null;
            }

            Field mAdUnitField = mAdUnitHolder.getClass().getDeclaredField("j");
            mAdUnitField.setAccessible(true);
            BaseAdUnit mAdUnit = (BaseAdUnit) mAdUnitField.get(mAdUnitHolder);

            // A null ad unit throws here, and the catch below turns that into null.
            return SigRippedAdBuilder.toRippedAd(mAdUnit.getMaterial());
        } catch (Exception e) {
            // Failures are only logged, so callers see null rather than an exception.
            LogPrinter.e(e);
        }
        return null;
    }
}
