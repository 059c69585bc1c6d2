/*
 * Stand-in for the Meishu SDK: a slot with the ad's material. The stand-in serves no material, so
 * these stay null; MsAdSlot (the request) carries only the pid.
 */
package com.meishu.sdk.core.ad;

public class BaseAdSlot {
    protected String title, desc, iconUrl, appName, packageName, video_cover, h5Url, deep_link;
    protected String[] imageUrls;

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
