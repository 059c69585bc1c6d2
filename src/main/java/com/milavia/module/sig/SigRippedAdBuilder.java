/*
 * Converts a Sigmob MaterialMeta into a RippedAd. Company, app name, landing page and app URL come
 * from the privacy template map when it exists; otherwise they are empty and the app URL is the
 * market URL. Title, description, icon, image, video and deep link are copied as they are, while
 * package, video image and conversion URL are fixed.
 */
package com.milavia.module.sig;

import android.text.TextUtils;

import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.sigmob.sdk.base.models.rtb.MaterialMeta;

import java.util.Map;

public abstract class SigRippedAdBuilder {

    public static RippedAd toRippedAd(MaterialMeta materialMeta) {
        // The map is null when the material has no privacy block.
        Map info = (materialMeta.ad_privacy != null) ? materialMeta.ad_privacy.privacy_template_info : null;
        String marketUrl = (materialMeta.android_market != null) ? materialMeta.android_market.market_url : "";
        // A null market URL is turned into an empty string, so the fallback app URL is never null.
        if (TextUtils.isEmpty(marketUrl)) {
            marketUrl = "";
        }
        String app_company = "";
        String app_name = "";
        String appLandingPage = "";
        // The market URL is used only without a template map; with one, the map's value replaces
        // it even when that key is absent and gives null.
        String app_privacy_url = marketUrl;
        if (info != null) {
            // Map values are cast to String, so a value of another type throws ClassCastException,
            // which the rippers that call this catch and turn into null.
            app_company = (String) info.get("app_company");
            app_name = (String) info.get("app_name");
            appLandingPage = (String) info.get("app_landingpage");
            app_privacy_url = (String) info.get("app_privacy_url");
        }

        RippedAd.Builder ripBuilder = new RippedAd.Builder();
        // Each template value, including null, is passed to the builder unchanged.
        ripBuilder.setCorporation(app_company)
                .setTitle(materialMeta.title)
                .setDescription(materialMeta.desc)
                .setAppName(app_name)
                .setAppPkg("")
                .setAppUrl(app_privacy_url)
                .setIconUrl(materialMeta.icon_url)
                .setImageUrl(materialMeta.image_src)
                .setVideoImageUrl(null)
                .setVideoUrl(materialMeta.video_url)
                .setClickUrl(appLandingPage)
                .setDeepLinkUrl(materialMeta.deeplink_url)
                .setConvUrl(null);
        return ripBuilder.build();
    }
}
