/*
 * Keeps LemonNativeAd's loading unchanged and differs only in which AdRipper reads the ad's
 * material: this class builds an ExpressAdRipper from the same pid.
 */
package com.milavia.module.lemon;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;

/**
 * 优推模板渲染: loads a native feed ad and shows it through the templates, as LemonNativeAd does.
 */
public class LemonNativeExpressAd extends LemonNativeAd {

    public LemonNativeExpressAd(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new ExpressAdRipper(pid);
    }
}
