/*
 * Stand-in for the Meishu SDK: a slot with the ad's material. A test sets these fields on the slot it
 * puts in StandInAd.material, and a load copies them into its request (MsAdSlot, which also carries
 * the pid); they stay null when the test gave none.
 */
package com.meishu.sdk.core.ad;

public class BaseAdSlot {
    public String title, desc, iconUrl, appName, packageName, video_cover, h5Url, deep_link;
    public String[] imageUrls;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getDeep_link() {
        return deep_link;
    }
}
