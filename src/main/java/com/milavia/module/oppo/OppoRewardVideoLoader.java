/*
 * Loads and shows OPPO reward video ads through the ReporterPidLoader lifecycle. loadInternal
 * builds a RewardVideoAd whose listener forwards SDK callbacks (loaded, shown, clicked, rewarded,
 * closed, failed) to the base-class hooks. showInternal plays the ad only when it reports ready.
 * Prices cross between the SDK's eCPM in fen and the caller's yuan: reads divide by 100, while win
 * and loss notifications multiply by 100.
 */
package com.milavia.module.oppo;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.AdReporter;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

public class OppoRewardVideoLoader extends ReporterPidLoader<RewardVideoAd> {
    public OppoRewardVideoLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.REWARD), pid);
    }

    @Override
    public void loadInternal(Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);
        // A one-element array lets the anonymous listener refer to the ad, which can only be
        // created after the listener exists because the listener is a constructor argument.
        RewardVideoAd[] ads = new RewardVideoAd[1];
        IRewardVideoAdListener adListener = new IRewardVideoAdListener() {
            // Per-load flags: each is passed to its hook before being set, so the first show or
            // click reports false and every later one reports true.
            public boolean videoStarted;
            public boolean clicked;

            @Override
            public void onAdSuccess() {
                // ads[0] is assigned before loadAd runs, so it is set by the time this callback
                // reads it.
                LogPrinter.d("ld success:" + ads[0].getECPM());
                OppoRewardVideoLoader.this.onAdLoaded(ads[0]);
            }

            @Override
            public void onAdFailed(String errMsg) {
            }

            @Override
            public void onLandingPageOpen() {
            }

            @Override
            public void onLandingPageClose() {
            }

            @Override
            public void onVideoPlayStart() {
                OppoRewardVideoLoader.this.onAdShow(ads[0], videoStarted);
                videoStarted = true;
            }

            @Override
            public void onVideoPlayComplete() {
            }

            @Override
            public void onVideoPlayError(String errMsg) {
            }

            @Override
            public void onVideoPlayClose(long playTime) {
                OppoRewardVideoLoader.this.onAdClose(ads[0]);
            }

            @Override
            public void onAdFailed(int errCode, String errMsg) {
                // Load failures reach the base class through onError with the SDK's code and
                // message.
                LogPrinter.d("ad failed:" + errMsg);
                OppoRewardVideoLoader.this.onError(errCode, errMsg);
            }

            @Override
            public void onReward(Object... args) {
                OppoRewardVideoLoader.this.onRewardedVideo(ads[0]);
            }

            @Override
            public void onAdClick(long playTime) {
                OppoRewardVideoLoader.this.onAdClicked(ads[0], clicked);
                clicked = true;
            }


        };
        // The ad is created and stored before loadAd so every listener callback can read it from
        // ads[0].
        ads[0] = new RewardVideoAd(context.getApplicationContext(), mPid.pid, adListener);
        ads[0].loadAd();
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, RewardVideoAd ad) {
        // onShowStart fires even when the ad then turns out not to be ready.
        onShowStart(ad);
        // A not-ready ad is reported through onAdError and the call returns false without playing
        // anything.
        if (!ad.isReady()) {
            onAdError(ad, "Ad isn't ready now.");
            return false;
        }
        ad.showAd();
        return true;
    }

    @Override
    public boolean isAdAvailable(RewardVideoAd ad) {
        return ad != null && ad.isReady();
    }

    @Override
    public void destroyInternal(RewardVideoAd ad) {
        if (ad != null) {
            ad.destroyAd();
        }
    }

    @Override
    public AdReporter createAdReporter() {
        return new OppoBiddingReporter(mPid);
    }

    /**
     * The SDK reports eCPM in fen; for example 1500 becomes 15.0.
     */
    @Override
    public double getAdBiddingPrices(RewardVideoAd ad) {
        //分
        return ad.getECPM() / 100.0;
    }

    @Override
    public void setAdBiddingResult(RewardVideoAd ad, String winnerSspId, double winPrice, double secondPrice,
                                   boolean isWinBidding, int reason) {
        // Prices go back to the SDK in fen, for example 12.5 becomes 1250.0. The int casts below
        // truncate, so a product just under a whole number drops by one.
        double biddingPrices = winPrice * 100;
        //分
        double secondBiddingPrice = secondPrice * 100;
        if (isWinBidding) {
            // On a win the SDK gets the second price; on a loss it gets the mapped reason, the
            // winner's id and the winning price.
            ad.notifyRankWin((int) secondBiddingPrice);
        } else {
            int lossReason = mapBiddingCode(reason);
            ad.notifyRankLoss(lossReason, winnerSspId, (int) biddingPrices);
        }
    }

    /**
     * Status 3 and LOSS_REASON_PRICE both map to 3, and every other status maps to 1.
     */
    public static int mapBiddingCode(int status) {
        int reason = 1;
        switch (status) {
            case 3:
            case LOSS_REASON_PRICE:
                reason = 3;
                break;
            default:
                break;
        }
        return reason;
    }

}
