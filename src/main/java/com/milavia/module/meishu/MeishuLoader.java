/*
 * Shared base for Meishu loaders. The constructor chain fills in false for the no-report,
 * waterfall-timeout and load-only flags when they are not given. It supplies a MeishuReporter for
 * the pid and casts bidding calls to MeishuAdHolder.
 */
package com.milavia.module.meishu;

import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.AdReporter;

public abstract class MeishuLoader extends ReporterPidLoader {
    public MeishuLoader(FunAdType adType, Ssp.Pid pid) {
        this(adType, pid, false);
    }

    @Override
    public AdReporter createAdReporter() {
        return new MeishuReporter(mPid);
    }

    @Override
    public double getAdBiddingPrices(Object ad) {
        return getAdBiddingPrices((MeishuAdHolder) ad);
    }

    public double getAdBiddingPrices(MeishuAdHolder ad) {
        // Bidding price is ecpm divided by 100; for example, 1234 becomes 12.34. An ad whose ecpm
        // cannot be read gives 0.
        return ad.getEcpm() / 100.0;
    }

    @Override
    public void setAdBiddingResult(Object ad, String winnerPlatform, double winnerPrice, double loserPrice, boolean isWinner, int lossReason) {
        setAdBiddingResult((MeishuAdHolder) ad, winnerPlatform, winnerPrice, loserPrice, isWinner, lossReason);
    }

    public void setAdBiddingResult(MeishuAdHolder ad, String winnerPlatform, double winnerPrice, double loserPrice, boolean isWinner, int lossReason) {
        if (isWinner) {
            // Both prices are truncated toward zero, so 12.99 becomes 12. MeishuFullScreenAd and
            // MeishuInterstitialAd both leave reportWin empty.
            ad.reportWin((long) winnerPrice, (long) loserPrice);
        } else {
            // The loser report gets the winner's price cast to int, the loss reason and the
            // winning platform passed as adnId.
            ad.reportBidding((int) winnerPrice, lossReason, winnerPlatform);
        }
    }

    public MeishuLoader(FunAdType adType, Ssp.Pid pid, boolean isForNoReport) {
        this(adType, pid, isForNoReport, false);
    }

    public MeishuLoader(FunAdType adType, Ssp.Pid pid, boolean isForNoReport, boolean isWaterfallTimeout) {
        this(adType, pid, isForNoReport, isWaterfallTimeout, false);
    }

    public MeishuLoader(FunAdType adType, Ssp.Pid pid, boolean isForNoReport, boolean isWaterfallTimeout, boolean isLoadOnly) {
        super(adType, pid, isForNoReport, isWaterfallTimeout, isLoadOnly);
    }
}
