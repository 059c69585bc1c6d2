/*
 * Wraps a Sigmob splash ad and derives its bid price from the SDK's eCPM string.
 */
package com.milavia.module.sig;

import android.text.TextUtils;

import com.sigmob.windad.Splash.WindSplashAD;

public class SigmobSplashAd extends SigAdWrapper {

    public SigmobSplashAd(WindSplashAD ad) {
        super(ad);
    }

    @Override
    public double computePrice() {
        // A nonzero stored price wins; otherwise the eCPM is divided by 100, so "1500" gives 15.0,
        // and no eCPM gives 0.
        if (price != 0) {
            return price;
        }
        if (adObject != null) {
            String ecpm = ((WindSplashAD)adObject).getEcpm();
            if (!TextUtils.isEmpty(ecpm)) {
                return Double.parseDouble(ecpm)/100;
            }
        }
        return 0;
    }
}
