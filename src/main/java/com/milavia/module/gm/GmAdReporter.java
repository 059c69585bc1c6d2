/*
 * Builds the key-value pairs attached to each report event for a mediated bidding ad, from the
 * placement config captured at construction and live values read from the ad. The eCPM is scaled
 * to a unit price and sent both in clear and as an MD5 digest of that price in millionths. Load
 * outcomes add price and cache flags, and a successful load also carries the ad's extra id under
 * "err".
 */
package com.milavia.module.gm;

import android.util.Pair;

import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.AdReporter;
import com.milavia.ad.sdk.internal.api.utils.MD5Utils;

import java.util.ArrayList;
import java.util.List;

public class GmAdReporter extends AdReporter<BiddingAd> {

    /**
     * Copied from the placement config so reports do not need it again.
     */
    public final double basePrice;
    public final boolean bidding;
    public final String pid;
    public GmAdReporter(Ssp.Pid pidConfig) {
        super(pidConfig.pid, pidConfig.type, pidConfig.ssp.type);
        basePrice = pidConfig.basePrice;
        bidding = pidConfig.isBidding;
        this.pid = pidConfig.pid;
    }

    @Override
    public List<Pair<String, Object>> onReport(BiddingAd biddingAd, String event) {
        // Returns null rather than an empty list when either the wrapper or its wrapped ad is
        // missing.
        if (biddingAd == null || biddingAd.getAd() == null) {
            return null;
        }
        List<Pair<String, Object>> keyValues = new ArrayList<>();
        keyValues.add(Pair.create("subPlat", biddingAd.getSdkName()));
        keyValues.add(Pair.create("subAid", biddingAd.getSlotId()));
        keyValues.add(Pair.create("csj_rq_id", biddingAd.getRequestId()));
        // Divides by 1000 and then by 100, e.g. an eCPM of 5000 gives rvn 0.05.
        double rvn = biddingAd.getEcpm() / 1000d / 100d;
        double coefficientEcpm = biddingAd.getCoefficientEcpm() / 1000d / 100d;
        boolean bid = this.bidding;
        // The reported bid is true when the placement bids or the SDK-wide bidding-with-base-price
        // switch is on; it is never cleared here.
        if (!bid && FunAdSdkInner.usedBiddingWithBasePrice()) {
             bid = true;
        }
        // Price in millionths, floored: rvn 0.05 gives 50000, and that decimal string is what rvnM
        // hashes.
        int realPriceNano = (int) Math.floor(rvn * 1000000);
        keyValues.add(Pair.create("obp", FunAdSdkInner.usedBiddingWithBasePrice()));
        keyValues.add(Pair.create("rvn", rvn));
        keyValues.add(Pair.create("rvnM", MD5Utils.getMD5String(String.valueOf(realPriceNano))));
        keyValues.add(Pair.create("bid", bid));
        keyValues.add(Pair.create("subBid", biddingAd.getBiddingType()));
        // event must be non-null, since equals is called on it; only the two load outcomes carry
        // allF and forbidCache.
        if (event.equals("ld_succeed") || event.equals("ld_err")) {
            keyValues.add(Pair.create("allF", biddingAd.getPrice()));
            keyValues.add(Pair.create("forbidCache", FunAdSdkInner.forbidBiddingCache()));
        }
        keyValues.add(Pair.create("cRvn", coefficientEcpm));
        keyValues.add(Pair.create("subRit", biddingAd.getSubRitType()));
        keyValues.add(Pair.create("plugV", GmPluginInfo.getPluginVersion()));
        // Only a successful load adds err, filled from the ad's extra id.
        if (event.equals("ld_succeed")) {
            keyValues.add(Pair.create("err", biddingAd.getExtraId()));
        }
        return keyValues;
    }
}
