/*
 * Prices a Sigmob interstitial ad in yuan. A nonzero cached price wins. Otherwise the SDK's eCPM
 * string in fen is divided by 100, for example "1500" gives 15.0, and an empty or missing value
 * gives 0.0.
 */
package com.milavia.module.sig;

import android.text.TextUtils;

import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;

public class SigInterstitialAd extends SigAdWrapper {
    public SigInterstitialAd(WindNewInterstitialAd adObject) {
        super(adObject);
    }

    @Override
    public double computePrice() {
        double adPrice = this.price;
        // A cached price of exactly 0 counts as unset, so the SDK value is read again on each
        // call.
        if (adPrice != 0.0) {
            return adPrice;
        }
        WindNewInterstitialAd interstitialAdObject = (WindNewInterstitialAd) adObject;
        if (adObject != null) {
            //分
            String price = interstitialAdObject.getEcpm();
            // A non-numeric eCPM string makes parseDouble throw NumberFormatException, which is
            // not caught here.
            return !TextUtils.isEmpty(price) ? Double.parseDouble(price) / 100 : 0.0;
        }
        return 0.0;
    }

}
