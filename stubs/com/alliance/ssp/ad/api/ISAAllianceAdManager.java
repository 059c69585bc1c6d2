// Stand-in for the Lemon (alliance ssp) SDK: makes one SAAllianceAd per ad request.
package com.alliance.ssp.ad.api;

import android.app.Activity;

public interface ISAAllianceAdManager {
    SAAllianceAd createSAAllianceAd(Activity activity);
}
