/*
 * Pulls the first CampaignEx out of a loaded interstitial video handler by following private
 * fields: the handler's a, then that object's j, then that object's G. The walk stops with null at
 * any null link, and also when G is not declared as List. The campaign at index 0 is converted
 * through CampaignConverter, while reflection failures and bad casts are logged and also give
 * null.
 */
package com.milavia.module.mb;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.milavia.ad.sdk.internal.api.utils.ReflectionUtils;
import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.lang.reflect.Field;
import java.util.List;

public class MbInterstitialVideoRipper extends BaseAdRipper {
    /**
     * Creates an ad ripper with specified adPid.
     *
     * @param adPid corresponding to this ripper
     */
    public MbInterstitialVideoRipper(Ssp.Pid adPid) {
        super(adPid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object ad) {
        CampaignEx campaign = null;
        try {
            Class<?> adClass = ad.getClass();
            Field controllerHolderField = adClass.getDeclaredField("a");
            controllerHolderField.setAccessible(true);
            Object controllerHolder = controllerHolderField.get(ad);
            if (controllerHolder == null) return null;
            Field controllerField = controllerHolder.getClass().getDeclaredField("j");
            controllerField.setAccessible(true);
            Object controller = controllerField.get(controllerHolder);
            if (controller == null) return null;
            Field campaignField = controller.getClass().getDeclaredField("G");
            campaignField.setAccessible(true);
            Object list = campaignField.get(controller);
            // The declared type must be exactly List; a field declared as ArrayList or any other
            // type fails this check and falls through to null.
            if (campaignField.getType() == List.class && list != null) {
                // Calls get(0) through reflection, so only the first campaign in the list is used.
                campaign = (CampaignEx) ReflectionUtils.invoke(list, "get", new Class<?>[]{int.class}, 0);
                return CampaignConverter.toRippedAd(campaign);
            }
        } catch (Exception e) {
            LogPrinter.e(e);
        }
        return null;
    }
}
