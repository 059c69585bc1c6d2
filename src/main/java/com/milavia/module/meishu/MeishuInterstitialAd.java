/*
 * Holds a Meishu interstitial ad. Its ecpm is parsed from the SDK's string, and its bidding
 * reports do nothing.
 */
package com.milavia.module.meishu;

import com.meishu.sdk.core.ad.interstitial.InterstitialAd;

public class MeishuInterstitialAd extends MeishuAdHolder {


    public MeishuInterstitialAd(InterstitialAd unifiedAd) {
        super(unifiedAd);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public double getEcpm() {
        // "820" gives 820.0. A released holder, a missing value or text that is not a number all
        // give 0.
        try {
            if (ad != null) {
                InterstitialAd data = (InterstitialAd) ad;
                return Double.parseDouble(data.getData().getEcpm());
            }
        } catch (Exception e) {

        }
        return 0;
    }

    @Override
    public void reportWin(long ecpm, long highestLossPrice) {
    }

    @Override
    public void reportBidding(long ecpm, int biddingResult, String adnId) {
    }
}
