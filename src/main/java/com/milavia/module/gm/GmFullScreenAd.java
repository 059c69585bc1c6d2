/*
 * Wraps a mediated full-screen video ad for bidding. Its constructor stores the first collected
 * bidding price as the eCPM fallback, 0 if none is found, and reports prefer the shown ad's eCPM
 * record over the best one. Auction results are forwarded to the ad's win or loss call.
 */
package com.milavia.module.gm;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.util.List;

public class GmFullScreenAd extends BiddingAd {
    public GmFullScreenAd(TTFullScreenVideoAd ad) {
        super(ad);
        setEcpmFallback(parsePrice(ad));
    }


    /**
     * Returns the first price in the collected list; an empty list or any exception, which is
     * logged with its stack trace, yields 0.
     */
    public double parsePrice(TTFullScreenVideoAd fullScreenVideoAd) {
        try {
            List<Double> prices = collectBiddingPrices(fullScreenVideoAd.getMediationManager());
            LogPrinter.d("Gm price list:" + prices);
            if (prices.size() > 0) {
                return prices.get(0);
            }
        } catch (Exception e) {
            LogPrinter.d("full exr:" + e.toString());
            e.printStackTrace();
        }
        return 0d;
    }

    @Override
    public MediationAdEcpmInfo getEcpmInfo() {
        MediationAdEcpmInfo mediationAdEcpmInfo = ((TTFullScreenVideoAd) ad).getMediationManager().getShowEcpm();
        // A shown record without a slot id counts as absent, and the best record is returned
        // instead.
        if (mediationAdEcpmInfo != null
                && !TextUtils.isEmpty(mediationAdEcpmInfo.getSlotId())) {
            return mediationAdEcpmInfo;
        } else {
            mediationAdEcpmInfo = ((TTFullScreenVideoAd) ad).getMediationManager().getBestEcpm();
            return mediationAdEcpmInfo;
        }
    }

    @Override
    public void sendResult(boolean isWin, String reason, String adnName, double winPrice, double secondPrice) {
        // Winning passes only the second price; losing passes the winning price plus the reason
        // and the winner's network name.
        if (isWin) {
            ((TTFullScreenVideoAd) ad).win(secondPrice);
        } else {
            ((TTFullScreenVideoAd) ad).loss(winPrice, reason, adnName);
        }
    }
}
