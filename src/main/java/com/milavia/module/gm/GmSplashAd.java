/*
 * Adapts a CSJSplashAd into a BiddingAd. At construction, the first price from
 * collectBiddingPrices becomes the eCPM fallback; it is 0 when the list is empty or reading it
 * throws. getEcpmInfo prefers the show eCPM info and falls back to the best one, and sendResult
 * forwards a win or a loss to the splash ad.
 */
package com.milavia.module.gm;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.util.List;

public class GmSplashAd extends BiddingAd {
    public GmSplashAd(CSJSplashAd ad) {
        super(ad);
        setEcpmFallback(calculateEcpm(ad));
    }

    public final double calculateEcpm(CSJSplashAd ad) {
        double rawEcpm = 0;
        try {
            List<Double> prices = collectBiddingPrices(ad.getMediationManager());
            LogPrinter.d("Gm price list:" + prices);
            if (prices.size() > 0) {
                rawEcpm = prices.get(0);
            }
        } catch (Exception e) {
            LogPrinter.d("splash exr:" + e.toString());
            e.printStackTrace();
        }
        return rawEcpm;
    }

    @Override
    public MediationAdEcpmInfo getEcpmInfo() {
        MediationAdEcpmInfo info = ((CSJSplashAd) getAd()).getMediationManager().getShowEcpm();
        // When the show info is null or has an empty slot id, the best eCPM info from the
        // mediation manager is returned instead.
        if (info == null || TextUtils.isEmpty(info.getSlotId())) {
            info = ((CSJSplashAd) getAd()).getMediationManager().getBestEcpm();
        }
        return info;
    }

    @Override
    public void sendResult(boolean isWin, String lossReason, String winnerBidder, double ourPrice, double winnerPrice) {
        // A win passes winnerPrice to win(); a loss passes ourPrice, the loss reason and the
        // winner bidder to loss().
        if (isWin) {
            ((CSJSplashAd) getAd()).win(winnerPrice);
        } else {
            ((CSJSplashAd) getAd()).loss(ourPrice, lossReason, winnerBidder);
        }
    }

}
