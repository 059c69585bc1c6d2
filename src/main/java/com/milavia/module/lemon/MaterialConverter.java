package com.milavia.module.lemon;

import com.alliance.ssp.ad.bean.Material;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;

public abstract class MaterialConverter {

    /**
     * Maps Material fields to RippedAd positions, joining image URLs with commas and leaving two
     * slots null. A null material throws here; the caller in SplashAdRipper catches it.
     */
    public static RippedAd convert(Material rda) {
        return new RippedAd(rda.getAppPublisher(), rda.getTitle(), rda.getDesc(), rda.getIconurl(),rda.getApkname(),rda.getPackagename(), null,
                RippedAd.combineStrWithComma(rda.getImgurl()),null, rda.getVideourl(),rda.getLdp(),rda.getDeeplink(), rda.getAdm());
    }
}
