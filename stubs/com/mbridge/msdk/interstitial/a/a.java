// Stand-in for the Mintegral SDK: the interstitial controller that the interstitial ripper builds
// from a handler's request. The stand-in keeps no material, so a() finds no campaign (null).
package com.mbridge.msdk.interstitial.a;

import android.content.Context;

import com.mbridge.msdk.foundation.entity.CampaignEx;

public class a {
    public final Context context;
    public final String placementId;
    public final String unitId;
    public final String requestId;

    public a(Context context, String placementId, String unitId, String requestId, boolean flag) {
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
        this.requestId = requestId;
    }

    public CampaignEx a() {
        return null;
    }
}
