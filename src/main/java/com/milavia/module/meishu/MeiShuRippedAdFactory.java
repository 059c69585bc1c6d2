/*
 * Converts a MeiShu BaseAdSlot into the mediation RippedAd, copying title, description, icon, app
 * name, package, image URLs, video cover, H5 URL and deep link, with the remaining positions left
 * null.
 */
package com.milavia.module.meishu;

import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.meishu.sdk.core.ad.BaseAdSlot;

import java.util.Arrays;

public abstract class MeiShuRippedAdFactory {

    public static RippedAd toRippedAd(BaseAdSlot mix) {
        // The image URLs are joined into one comma-separated string; both rippers call this inside
        // their catch blocks, so exceptions thrown here become a null result.
        return new RippedAd(
                null,
                mix.getTitle(),
                mix.getDesc(),
                mix.getIconUrl(),
                mix.getAppName(),
                mix.getPackageName(),
                null,
                RippedAd.combineStrWithComma(Arrays.asList(mix.getImageUrls())),
                null,
                mix.getVideo_cover(),
                mix.getH5Url(),
                mix.getDeep_link(),
                null);

    }
}
