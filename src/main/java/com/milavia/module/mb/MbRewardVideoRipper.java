/*
 * Extracts the first CampaignEx from a loaded rewarded video handler by reflection, trying two
 * places in turn. It first reads the handler's private controller field and then that object's U;
 * if U is declared as List and is non-null, item 0 is converted. Otherwise it follows the
 * controller's j to that object's G and tries the same there. Null links end the search with null,
 * and reflection failures or bad casts are logged and also return null.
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

public class MbRewardVideoRipper extends BaseAdRipper {
    /**
     * Creates an ad ripper with specified adPid.
     *
     * @param adPid corresponding to this ripper
     */
    public MbRewardVideoRipper(Ssp.Pid adPid) {
        super(adPid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object ad) {
        CampaignEx campaign = null;
        try {
            Class<?> adClass = ad.getClass();
            Field controllerField = adClass.getDeclaredField("controller");
            controllerField.setAccessible(true);
            Object controller = controllerField.get(ad);
            if (controller == null) return null;
            Field campaignField = controller.getClass().getDeclaredField("U");
            campaignField.setAccessible(true);
            Object list = campaignField.get(controller);
            // If U is not declared as List or holds null, the code falls through to the second
            // path instead of returning.
            if (campaignField.getType() == List.class && list != null) {
                campaign = (CampaignEx) ReflectionUtils.invoke(list, "get", new Class<?>[]{int.class}, 0);
                return CampaignConverter.toRippedAd(campaign);
            }
            // A missing j field throws NoSuchFieldException, which the catch turns into a logged
            // null.
            Field controllerHolderField = controller.getClass().getDeclaredField("j");
            controllerHolderField.setAccessible(true);
            Object controllerHolder = controllerHolderField.get(controller);
            if (controllerHolder == null) return null;
            Field holderCampaignField = controllerHolder.getClass().getDeclaredField("G");
            holderCampaignField.setAccessible(true);
            Object holderList = holderCampaignField.get(controllerHolder);
            if (holderCampaignField.getType() == List.class && holderList != null) {
                // As in the first path, only the item at index 0 is used.
                campaign = (CampaignEx) ReflectionUtils.invoke(holderList, "get", new Class<?>[]{int.class}, 0);
                return CampaignConverter.toRippedAd(campaign);
            }
        } catch (Exception e) {
            LogPrinter.e(e);
        }
        // Reached when neither field is a non-null List, or after a logged exception.
        return null;
    }
}
