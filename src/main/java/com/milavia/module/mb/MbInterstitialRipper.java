/*
 * Extracts display details of a loaded interstitial by reflecting into the handler's private
 * mController object. It reads four private fields from that object, builds a new
 * com.mbridge.msdk.interstitial.a.a from them, takes the CampaignEx that its a() returns and
 * converts it with CampaignConverter. Any reflection or cast failure is logged and yields null.
 */
package com.milavia.module.mb;

import android.content.Context;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.lang.reflect.Field;

public class MbInterstitialRipper extends BaseAdRipper {
    /**
     * Creates an ad ripper with specified adPid.
     *
     * @param adPid corresponding to this ripper
     */
    public MbInterstitialRipper(Ssp.Pid adPid) {
        super(adPid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object ad) {
        try {
            Class<?> adClass = ad.getClass();
            Field controllerField = adClass.getDeclaredField("mController");
            controllerField.setAccessible(true);
            Object controller = controllerField.get(ad);
            Class<?> controllerClass = controller.getClass();
            // The fields g, i, j and h are looked up by these exact names; their values are cast
            // to one Context and three Strings and passed, in that order, to the constructor
            // below.
            Field contextField = controllerClass.getDeclaredField("g");
            Field placementIdField = controllerClass.getDeclaredField("i");
            Field unitIdField = controllerClass.getDeclaredField("j");
            Field requestIdField = controllerClass.getDeclaredField("h");
            contextField.setAccessible(true);
            placementIdField.setAccessible(true);
            unitIdField.setAccessible(true);
            requestIdField.setAccessible(true);
            Context context = (Context) contextField.get(controller);
            String placementId = (String) placementIdField.get(controller);
            String unitId = (String) unitIdField.get(controller);
            String requestId = (String) requestIdField.get(controller);
            com.mbridge.msdk.interstitial.a.a adController = new com.mbridge.msdk.interstitial.a.a(context, placementId, unitId, requestId, true);
            CampaignEx campaign = adController.a();
            // A null campaign throws inside the converter, and the catch turns that into a logged
            // null as well.
            return CampaignConverter.toRippedAd(campaign);
        } catch (Exception e) {
            LogPrinter.e(e);
        }
        // Reached only after an exception, since the try block otherwise returns.
        return null;
    }
}
