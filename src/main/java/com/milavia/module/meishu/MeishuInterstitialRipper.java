/*
 * Reads the ad slot behind a Meishu interstitial and turns it into a RippedAd through
 * MeiShuRippedAdFactory.
 */
package com.milavia.module.meishu;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.meishu.sdk.core.ad.BaseAdSlot;

import java.lang.reflect.Field;

public class MeishuInterstitialRipper extends BaseAdRipper {
    public MeishuInterstitialRipper(Ssp.Pid pid) {
        super(pid);
    }

    /**
     * Follows the SDK ad's private "ad" field and then its "adSlot" field by reflection, as the
     * full-screen ripper does. Returns null when the inner object is null or when any step throws.
     */
    @Override
    public RippedAd getRippedAdInternal(Object ad) {
        try {
            // The cast assumes a MeishuInterstitialAd. Any other type throws, the exception is
            // caught, and the result is null.
            Object sdkAd = ((MeishuInterstitialAd) ad).getAd();
            Field adField = sdkAd.getClass().getDeclaredField("ad");
            adField.setAccessible(true);
            Object adImpl = adField.get(sdkAd);
            if (adImpl == null) {
                return null;
            }
            // The same variable is reused for the second lookup, made on the inner object's own
            // runtime class. A missing field throws NoSuchFieldException, which is caught.
            adField = adImpl.getClass().getDeclaredField("adSlot");
            adField.setAccessible(true);

            BaseAdSlot adSlot = (BaseAdSlot) adField.get(adImpl);

            return MeiShuRippedAdFactory.toRippedAd(adSlot);

        } catch (Exception ex) {
            return null;
        }
    }
}
