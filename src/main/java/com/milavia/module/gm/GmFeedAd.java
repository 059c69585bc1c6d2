/*
 * Wraps a mediated feed ad for bidding: at construction the first collected bidding price becomes
 * the eCPM fallback, or 0 when none can be read. eCPM lookup prefers the record of the ad actually
 * shown and otherwise falls back to the best one, and auction outcomes are passed to the ad's win
 * or loss call.
 */
package com.milavia.module.gm;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.util.List;

public class GmFeedAd extends BiddingAd {

    public GmFeedAd(TTFeedAd ad) {
        super(ad);
        setEcpmFallback(parsePrice(ad));
    }

    /**
     * Any exception while collecting prices is logged with its stack trace and swallowed, giving
     * 0, as does an empty list.
     */
    public final double parsePrice(TTFeedAd feedAd) {
        try {
            List<Double> prices = collectBiddingPrices(feedAd.getMediationManager());
            LogPrinter.d("Gm price list:" + prices);
            if (prices.size() > 0) {
                return prices.get(0);
            }
        } catch (Exception e) {
            LogPrinter.d("native exr:" + e.toString());
            e.printStackTrace();
        }
        return 0d;
    }

    @Override
    public MediationAdEcpmInfo getEcpmInfo() {
        MediationAdEcpmInfo mediationAdEcpmInfo = ((TTFeedAd) ad).getMediationManager().getShowEcpm();
        // The shown record is used only when it exists and has a non-empty slot id; otherwise the
        // best-eCPM record is returned.
        if (mediationAdEcpmInfo != null
                && !TextUtils.isEmpty(mediationAdEcpmInfo.getSlotId())) {
           return mediationAdEcpmInfo;
        } else {
          mediationAdEcpmInfo = ((TTFeedAd) ad).getMediationManager().getBestEcpm();
          return mediationAdEcpmInfo;
        }
    }

    @Override
    public void sendResult(boolean isWin, String reason, String adnName, double winPrice, double secondPrice) {
        // A win reports the second price; a loss reports the winning price, the reason and the
        // winner's network name.
        if (isWin) {
            ((TTFeedAd) ad).win(secondPrice);
        } else {
            ((TTFeedAd) ad).loss(winPrice, reason, adnName);
        }
    }
}
