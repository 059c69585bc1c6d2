/*
 * Wraps a Lemon reward video ad. eCPM is parsed from the SDK string in fen, destroyAd releases the
 * SDK ad, and the bidding overrides send the same CNY, other-network notices as AdWrapper's
 * defaults.
 */
package com.milavia.module.lemon;

import com.alliance.ssp.ad.api.reward.SARewardVideoAd;
import com.alliance.ssp.ad.event.AdnTypeEnum;
import com.alliance.ssp.ad.event.CurrencyEnum;
import com.alliance.ssp.ad.event.LoseReasonEnum;

/**
 * Wraps one reward video ad for bidding, eCPM and cleanup.
 */
public class RewardVideoAdWrapper extends AdWrapper {
    public RewardVideoAdWrapper(SARewardVideoAd saRewardVideoAd) {
        super(saRewardVideoAd);
    }

    /**
     * AdWrapper.destroy calls this, so destroying the wrapper releases the SDK ad; a wrapper built
     * around null skips the release.
     */
    @Override
    public void destroyAd() {
        // Releases the SDK ad before the base cleanup.
        if (ad != null) {
            ((SARewardVideoAd) ad).destroy();
        }
        super.destroyAd();
    }

    @Override
    public double getEcpm() {
        try {
            if (ad != null) {
                // The SDK gives eCPM as a string; a null ad or an unparseable value yields 0.
                return Double.parseDouble(((SARewardVideoAd) ad).getECPM());
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public void onBiddingWin(long ecpm, long price) {
        // Reported in CNY as another network; only the winning price is passed on.
        notifyBiddingWin(price, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, null);
    }


    /**
     * The lossReason and winnerPlatform values that AdAdapter passes are not forwarded.
     */
    @Override
    public void onBiddingLose(long price, int lossReason, String winnerPlatform) {
        // The loss reason is always low price.
        notifyBiddingLose(price, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, LoseReasonEnum.PRICE_LOW, null);
    }
}
