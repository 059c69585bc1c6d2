// Stand-in for the Mintegral SDK: one ad's material. The stand-in ads carry none, so nothing in
// the stand-in creates one; the fields are set by whoever builds it.
package com.mbridge.msdk.foundation.entity;

import com.mbridge.msdk.out.ApkDisplayInfo;

public class CampaignEx {
    public ApkDisplayInfo apkDisplayInfo;
    public String appDesc;
    public String iconUrl;
    public String appName;
    public String packageName;
    public String clickURL;
    public String imageUrl;
    public String videoUrlEncode;
    public String deepLinkURL;

    public ApkDisplayInfo getApkDisplayInfo() {
        return apkDisplayInfo;
    }

    public String getAppDesc() {
        return appDesc;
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

    public String getClickURL() {
        return clickURL;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrlEncode() {
        return videoUrlEncode;
    }

    public String getDeepLinkURL() {
        return deepLinkURL;
    }
}
