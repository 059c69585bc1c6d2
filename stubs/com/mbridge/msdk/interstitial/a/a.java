// Stand-in for the Mintegral SDK: the interstitial controller that the interstitial ripper builds
// from a handler's request. The stand-in keeps no material, so a() finds no campaign (null).
package com.mbridge.msdk.interstitial.a;

import android.content.Context;

import com.mbridge.msdk.foundation.entity.CampaignEx;

public class a {
    public a(Context context, String placementId, String unitId, String requestId, boolean flag) {
    }

    public CampaignEx a() {
        return null;
    }
}
