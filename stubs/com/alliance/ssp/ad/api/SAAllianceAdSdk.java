// Stand-in for the Lemon (alliance ssp) SDK: the entry point. It hands out one ad manager, which makes an
// SAAllianceAd per request; there is no init and no network.
package com.alliance.ssp.ad.api;

import android.app.Activity;

public class SAAllianceAdSdk {
    private static final ISAAllianceAdManager MANAGER = new ISAAllianceAdManager() {
        @Override
        public SAAllianceAd createSAAllianceAd(Activity activity) {
            return new SAAllianceAd(activity);
        }
    };

    public static ISAAllianceAdManager getSAAllianceAdManager() {
        return MANAGER;
    }
}
