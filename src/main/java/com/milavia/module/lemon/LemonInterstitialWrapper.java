package com.milavia.module.lemon;

import com.alliance.ssp.ad.api.interstitial.SAInterstitialAd;
import com.alliance.ssp.ad.event.AdnTypeEnum;
import com.alliance.ssp.ad.event.CurrencyEnum;
import com.alliance.ssp.ad.event.LoseReasonEnum;

/**
 * Wraps one interstitial for bidding and eCPM, like its siblings.
 */
public class LemonInterstitialWrapper extends AdWrapper {
    public LemonInterstitialWrapper(SAInterstitialAd interstitialAd) {
        super(interstitialAd);
    }

    @Override
    public double getEcpm() {
        try {
            if (ad != null) {
                // The SDK gives eCPM as a string; a null ad or an unparseable value yields 0.
                return Double.parseDouble(((SAInterstitialAd) ad).getECPM());
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public void onBiddingWin(long winnerBiddingId, long winnerBidPrice) {
        notifyBiddingWin(winnerBidPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, null);
    }

    @Override
    public void onBiddingLose(long lostBiddingId, int winnerChannelId, String winnerGdtAppId) {
        notifyBiddingLose(lostBiddingId, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, LoseReasonEnum.PRICE_LOW, null);
    }
}
