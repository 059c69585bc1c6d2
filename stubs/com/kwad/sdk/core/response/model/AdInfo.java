/*
 * Stand-in for the Kuaishou (kwad) SDK: what one ad shows (texts, app, links, images or video).
 * Only the fields NetworkAdRipper reads; a test fills them.
 */
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdInfo {
    public AdBaseInfo adBaseInfo = new AdBaseInfo();
    public AdConversionInfo adConversionInfo = new AdConversionInfo();
    public AdMaterialInfo adMaterialInfo = new AdMaterialInfo();

    public static class AdBaseInfo {
        public String corporationName;
        public String productName;
        public String adDescription;
        public String appName;
        public String appPackageName;
        public String appIconUrl;
        public String convUrl;
    }

    public static class AdConversionInfo {
        public String marketUrl;
        public String appDownloadUrl;
        public String h5Url;
        public String deeplinkUrl;
    }

    public static class AdMaterialInfo {
        /** 1: a video, else images. */
        public int materialType;
        public List<MaterialFeature> materialFeatureList = new ArrayList<>();

        public static class MaterialFeature {
            public String materialUrl;
            public String coverUrl;
        }
    }
}
