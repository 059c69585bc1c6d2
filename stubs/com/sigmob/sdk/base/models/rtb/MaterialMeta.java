// Stand-in for the Sigmob SDK: what an ad shows (texts, urls, app privacy info, market link).
package com.sigmob.sdk.base.models.rtb;

public class MaterialMeta {
    public String title;
    public String desc;
    public String icon_url;
    public String image_src;
    public String video_url;
    public String deeplink_url;
    public AdPrivacy ad_privacy;
    public AndroidMarket android_market;
}
