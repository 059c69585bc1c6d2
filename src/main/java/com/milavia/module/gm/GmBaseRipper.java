/*
 * Base ripper for mediated ads. It treats the original ad as a BiddingAd and asks the
 * NetworkAdRipper singleton to extract details from that ad's per-network ads, selected by its SDK
 * name.
 */
package com.milavia.module.gm;

import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

public abstract class GmBaseRipper extends BaseAdRipper {

    public FunAdType adType;

    public GmBaseRipper(Ssp.Pid pid, final FunAdType adType) {
        super(pid);
        this.adType = adType;
    }

    @Override
    public RippedAd getRippedAdInternal(Object orgAd) {
        try {
            // Any failure, including a failed cast when orgAd is not a BiddingAd, yields null
            // instead of a RippedAd.
            BiddingAd ad = (BiddingAd) orgAd;
            RippedAd rippedAd = NetworkAdRipper.getInstance().ripAdFromList(ad.getAdnAds(), ad.getSdkName());
            LogPrinter.d("ri:" + rippedAd);
            return rippedAd;
        } catch (Exception e) {
            return null;
        }
    }

}
