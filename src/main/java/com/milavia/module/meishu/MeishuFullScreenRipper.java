/*
 * Reads the Meishu ad slot behind a full-screen ad by reflection. It unwraps the holder, reads the
 * SDK ad's private "ad" field, then that object's "adSlot" field, and converts the slot with
 * MeiShuRippedAdFactory. A null inner object gives null. Any exception also gives null, including
 * a wrong holder type, a released holder whose ad is null, or a missing field.
 */
package com.milavia.module.meishu;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.meishu.sdk.core.ad.BaseAdSlot;

import java.lang.reflect.Field;

public class MeishuFullScreenRipper extends BaseAdRipper {
    public MeishuFullScreenRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object ad) {
        try {
            Object sdkAd = ((MeishuFullScreenAd) ad).getAd();
            Field adField = sdkAd.getClass().getDeclaredField("ad");
            adField.setAccessible(true);
            Object endCardAdImpl = adField.get(sdkAd);
            if (endCardAdImpl == null) {
                return null;
            }
            adField = endCardAdImpl.getClass().getDeclaredField("adSlot");
            adField.setAccessible(true);

            BaseAdSlot adSlot = (BaseAdSlot) adField.get(endCardAdImpl);

            return MeiShuRippedAdFactory.toRippedAd(adSlot);

        } catch (Exception ex) {
            return null;
        }
    }
}
