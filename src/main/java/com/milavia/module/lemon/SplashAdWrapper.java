/*
 * Wraps an SASplashAd, destroying it, reading its price and reporting bidding results through the
 * inherited SAAllianceAd in CNY as another network.
 */
package com.milavia.module.lemon;

import com.alliance.ssp.ad.api.splash.SASplashAd;
import com.alliance.ssp.ad.event.AdnTypeEnum;
import com.alliance.ssp.ad.event.CurrencyEnum;
import com.alliance.ssp.ad.event.LoseReasonEnum;

public class SplashAdWrapper extends AdWrapper {

    public SplashAdWrapper(SASplashAd sasplashAd) {
        super(sasplashAd);
    }

    @Override
    public void destroy() {
        // The SDK ad is destroyed before the inherited cleanup runs.
        if (this.ad != null) {
            ((SASplashAd) ad).destroy();
        }
        super.destroy();
    }


    @Override
    public double getEcpm() {
        try {
            if (ad != null) {
                // The SDK gives the price as a string: "12.5" yields 12.5, while a null ad or an
                // unparsable value such as "n/a" yields 0.
                return Double.parseDouble(((SASplashAd) ad).getECPM());
            }
        } catch (Exception e) {
            // ignore
        }
        return 0;
    }
    
    @Override
    public void reportBiddingWin(long ecpm, long targetEcpm) {
        allianceAd.notifyBiddingWin(targetEcpm, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, null);
    }


    @Override
    public void reportBiddingLose(long ecpm, int lossReason, String winSspID) {
        allianceAd.notifyBiddingLose(ecpm, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, LoseReasonEnum.PRICE_LOW, null);
    }


    

}
