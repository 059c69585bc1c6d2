/*
 * Wraps a mediated native express ad for bidding. The constructor seeds a fallback eCPM from the
 * mediation manager's bidding prices, getEcpmInfo picks which eCPM record to report, and
 * sendResult forwards the auction outcome to the SDK ad.
 */
package com.milavia.module.gm;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.List;

/**
 * Banner express ad wrapper. Its fallback ecpm is the first bidding price read at construction.
 */
public class TtExpressAd extends BiddingAd {

    public TtExpressAd(TTNativeExpressAd ad) {
        super(ad);
        List<Double> prices = collectBiddingPrices(ad.getMediationManager());
        setEcpmFallback(prices.isEmpty() ? 0 : prices.get(0));
    }

    @Override
    public MediationAdEcpmInfo getEcpmInfo() {
        // The shown ecpm with a non-empty slot id, else the best ecpm, which may be null.
        MediationAdEcpmInfo info = ((TTNativeExpressAd) ad).getMediationManager().getShowEcpm();
        if (info == null || TextUtils.isEmpty(info.getSlotId())) {
            info = ((TTNativeExpressAd) ad).getMediationManager().getBestEcpm();
        }
        return info;
    }

    @Override
    public void sendResult(boolean isWin, String reason, String adnName, double winPrice, double secondPrice) {
        // A win gives the SDK the second price, which is what it pays. A loss gives it the winning
        // price, the reason and the winner's network name.
        if (isWin) {
            ((TTNativeExpressAd) ad).win(secondPrice);
        } else {
            ((TTNativeExpressAd) ad).loss(winPrice, reason, adnName);
        }
    }
}
