/*
 * Shared load and bidding logic for the Lemon ad types. Subclasses implement only loadAd and
 * receive the cached manager and the tid. Prices are converted between fen and yuan here in both
 * directions, so the AdWrapper methods always see fen.
 */
package com.milavia.module.lemon;

import android.content.Context;

import com.alliance.ssp.ad.api.ISAAllianceAdManager;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;

/**
 * Base of the Lemon loaders. A load fetches the SDK manager once, makes the request's tid, reports
 * the load start and hands over to the subclass's loadAd. Bidding goes through the AdWrapper.
 */
public abstract class AdAdapter<A extends AdWrapper> extends ReporterPidLoader<A> {

    /**
     * Fetched on the first load and kept for later loads on the same adapter. The field is public,
     * so if it is set beforehand the SDK is never asked.
     */
    public ISAAllianceAdManager adManager;

    public AdAdapter(FunAdType adType, Ssp.Pid pid) {
        super(adType, pid);
    }

    @Override
    public void loadInternal(Context context, FunAdSlot slot) {
        if (adManager == null) {
            adManager = SAAllianceAdSdk.getSAAllianceAdManager();
        }
        // The tid seed is the current time in milliseconds, so two loads in the same millisecond
        // give getTid the same seed.
        String tid = getTid(String.valueOf(System.currentTimeMillis()));
        onLoadStart(slot, tid);
        loadAd(context, slot, tid, adManager);
    }

    public abstract void loadAd(Context context, FunAdSlot adSlot, String tid, ISAAllianceAdManager manager);

    /**
     * The SDK's eCPM is in fen; the layers compare yuan, so 1234 becomes 12.34.
     */
    @Override
    public double getAdBiddingPrices(A ad) {
        return ad.getEcpm() / 100d;
    }

    /**
     * A win reports the price to pay, a loss the winner's price, both back in fen.
     */
    @Override
    public void setAdBiddingResult(A ad, String winnerPlatform, double winnerPrice, double secondPrice, boolean isWin, int lossReason) {
        if (isWin) {
            // The ad's own eCPM is already in fen and is only rounded. The second price arrives in
            // yuan and is scaled back: 12.34 yuan multiplies to about 1233.9999 in double
            // arithmetic, and Math.round turns that into 1234, where a cast would give 1233.
            ad.reportBiddingWin(Math.round(ad.getEcpm()), Math.round(secondPrice * 100));
        } else {
            ad.reportBiddingLose(Math.round(winnerPrice * 100), lossReason, winnerPlatform);
        }
    }
}
