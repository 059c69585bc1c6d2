/*
 * Pulls campaign details out of a loaded MBridge splash handler by reflection. It reads the
 * handler's private "splashProvider" field, then the provider's field "C", and converts the value
 * with CampaignConverter when that field is declared as CampaignEx. A null provider or campaign
 * gives null. A missing field or an access failure is logged and also gives null.
 */
package com.milavia.module.mb;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.lang.reflect.Field;

public class MbSplashRipper extends BaseAdRipper {

    public MbSplashRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object ad) {
        try {
            Field f = ad.getClass().getDeclaredField("splashProvider");
            f.setAccessible(true);
            final Object splashProvider = f.get(ad);
            if(splashProvider == null) {
                return null;
            }
            f = splashProvider.getClass().getDeclaredField("C");
            f.setAccessible(true);
            final Object campaignEx = f.get(splashProvider);
            // The check uses the field's declared type, so a field named "C" of any other type
            // gives null instead of a bad cast.
            if (campaignEx != null && f.getType() == CampaignEx.class) {
                return CampaignConverter.toRippedAd((CampaignEx) campaignEx);
            } else {
                return null;
            }
        } catch (Exception e) {
            LogPrinter.e(e);
            return null;
        }
    }
}
