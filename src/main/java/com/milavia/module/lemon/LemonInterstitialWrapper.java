/*
 * Wraps a Lemon interstitial so AdAdapter can price it. getEcpm parses the SDK's string value, in
 * fen, so a value such as "1250" bids 12.5 yuan; every other behavior comes unchanged from
 * AdWrapper.
 */
package com.milavia.module.lemon;

import com.alliance.ssp.ad.api.interstitial.SAInterstitialAd;

/**
 * Wraps one interstitial: its eCPM; win and loss go to the Lemon ad as AdWrapper sends them.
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
}
