/*
 * Prices a Sigmob reward video ad in yuan. A nonzero cached price is returned first. Otherwise the
 * SDK's eCPM string in fen is divided by 100, for example "800" gives 8.0, and an empty value
 * gives 0.0.
 */
package com.milavia.module.sig;

import android.text.TextUtils;

import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

public class SigRewardVideoAd extends SigAdWrapper {
    public SigRewardVideoAd(WindRewardVideoAd adObject) {
        super(adObject);
    }

    @Override
    public double computePrice() {
        double adPrice = this.price;
        if (adPrice != 0.0) {
            return adPrice;
        }
        WindRewardVideoAd rewardVideoAd = (WindRewardVideoAd) adObject;
        if (adObject != null) {
            //分
            String price = rewardVideoAd.getEcpm();
            // A non-numeric eCPM makes parseDouble throw, which this method does not catch.
            return !TextUtils.isEmpty(price) ? Double.parseDouble(price) / 100 : 0.0;
        }
        return 0.0;
    }

}
