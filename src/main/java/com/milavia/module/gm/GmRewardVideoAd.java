/*
 * Wraps a mediated reward video ad for bidding, setting the first collected bidding price as the
 * eCPM fallback when constructed, or 0 when none is available. eCPM lookups prefer the shown ad's
 * record and fall back to the best one, and auction outcomes go to the ad's win or loss call.
 */
package com.milavia.module.gm;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.util.List;

public class GmRewardVideoAd extends BiddingAd {

    public GmRewardVideoAd(TTRewardVideoAd ad) {
        super(ad);
        setEcpmFallback(parsePrice(ad));
    }

    /**
     * Unlike the feed and full-screen versions, a failure here is only logged as text, without a
     * stack trace; it still yields 0.
     */
    public double parsePrice(TTRewardVideoAd rewardVideoAd) {
        try {
            List<Double> prices = collectBiddingPrices(rewardVideoAd.getMediationManager());
            LogPrinter.d("Gm price list:" + prices);
            if (!prices.isEmpty()) {
                return prices.get(0);
            }
        } catch (Exception e) {
            LogPrinter.d("reward exr:" + e.toString());
        }
        return 0;
    }

    @Override
    public MediationAdEcpmInfo getEcpmInfo() {
        MediationAdEcpmInfo mediationAdEcpmInfo = ((TTRewardVideoAd) ad).getMediationManager().getShowEcpm();
        // Falls back to the best record when the shown one is null or has an empty slot id.
        if (mediationAdEcpmInfo != null
                && !TextUtils.isEmpty(mediationAdEcpmInfo.getSlotId())) {
            return mediationAdEcpmInfo;
        } else {
            mediationAdEcpmInfo = ((TTRewardVideoAd) ad).getMediationManager().getBestEcpm();
            return mediationAdEcpmInfo;
        }
    }

    @Override
    public void sendResult(boolean isWin, String reason, String adnName, double winPrice, double secondPrice) {
        // A win passes the second price; a loss passes the winning price, reason and winning
        // network name.
        if (isWin) {
            ((TTRewardVideoAd) ad).win(secondPrice);
        } else {
            ((TTRewardVideoAd) ad).loss(winPrice, reason, adnName);
        }
    }
}
