/*
 * Maps an MBridge CampaignEx onto a RippedAd through its builder, copying names, URLs and package
 * fields across one to one; all three rippers in this package finish by calling it.
 */
package com.milavia.module.mb;

import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.ApkDisplayInfo;

public abstract class CampaignConverter {
    public static RippedAd toRippedAd(CampaignEx campaign) {
        RippedAd.Builder builder = new RippedAd.Builder();
        ApkDisplayInfo apkDisplayInfo = campaign.getApkDisplayInfo();
        // A campaign with no ApkDisplayInfo gets an empty corporation rather than null. Below, the
        // click URL fills both the app URL and the click URL slots, and the video URL comes from
        // the encoded getter.
        String corporation = apkDisplayInfo != null ? apkDisplayInfo.getDevName() : "";
        return builder.setCorporation(corporation)
                .setDescription(campaign.getAppDesc())
                .setIconUrl(campaign.getIconUrl())
                .setAppName(campaign.getAppName())
                .setAppPkg(campaign.getPackageName())
                .setAppUrl(campaign.getClickURL())
                .setImageUrl(campaign.getImageUrl())
                .setVideoUrl(campaign.getVideoUrlEncode())
                .setClickUrl(campaign.getClickURL())
                .setDeepLinkUrl(campaign.getDeepLinkURL())
                .build();
    }
}
