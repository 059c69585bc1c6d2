// Stand-in for the Lemon (alliance ssp) SDK: an ad's material, read by the rippers through SDK internals
// that the stand-in does not have; nothing here fills it.
package com.alliance.ssp.ad.bean;

import java.util.List;

public class Material {
    private String appPublisher;
    private String title;
    private String desc;
    private String iconurl;
    private String apkname;
    private String packagename;
    private List<String> imgurl;
    private String videourl;
    private String ldp;
    private String deeplink;
    private String adm;

    public String getAppPublisher() {
        return appPublisher;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getApkname() {
        return apkname;
    }

    public String getPackagename() {
        return packagename;
    }

    public List<String> getImgurl() {
        return imgurl;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getLdp() {
        return ldp;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getAdm() {
        return adm;
    }
}
