/*
 * Presents an OPPO INativeAdvanceData as the mediation FunNativeInfo. Title and description
 * delegate directly, and the icon is the first icon file's URL. Image URLs depend on the creative
 * type. A MediaView is created lazily for creative type 13 and then cached, and the interaction
 * type is always reported as unknown.
 */
package com.milavia.module.oppo;

import android.content.Context;
import android.view.View;

import com.milavia.ad.sdk.ChannelNativeAds;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.FunNativeInfo;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OppoNativeInfo implements FunNativeInfo {
    public final Context context;
    public final INativeAdvanceData nativeAdData;

    public MediaView videoView;

    public OppoNativeInfo(Context context, INativeAdvanceData nativeAdData) {
        this.context = context;
        this.nativeAdData = nativeAdData;
    }

    @Override
    public ChannelNativeAds getChannelNativeAds() {
        return new ChannelNativeAds.Builder().setOppo(nativeAdData).build();
    }

    @Override
    public String getDescription() {
        return nativeAdData.getDesc();
    }

    @Override
    public String getIconUrl() {
        List<INativeAdFile> iconFiles = nativeAdData.getIconFiles();
        // A null or empty icon list yields null.
        return iconFiles == null || iconFiles.isEmpty() ? null : iconFiles.get(0).getUrl();
    }

    @Override
    public List getImageUrls() {
        List<String> imgUrls;
        // For creative type 3 the list is just the icon URL; for any other type it holds every
        // image file's URL in order. A missing source gives null.
        if (nativeAdData.getCreativeType() == 3) {
            if (getIconUrl() == null) {
                return null;
            }
            imgUrls = Collections.singletonList(getIconUrl());
        } else {
            if (nativeAdData.getImgFiles() == null) {
                return null;
            }
            imgUrls = new ArrayList<>();
            for (INativeAdFile imgFile : nativeAdData.getImgFiles()) {
                imgUrls.add(imgFile.getUrl());
            }
        }

        return imgUrls;
    }

    @Override
    public FunNativeAd.InteractionType getInteractionType() {
        return FunNativeAd.InteractionType.TYPE_UNKNOW;
    }

    @Override
    public String getTitle() {
        return nativeAdData.getTitle();
    }

    @Override
    public View getVideoView() {
        // 按需创建视频视图
        if (nativeAdData.getCreativeType() == 13 && videoView == null) {
            // Only creative type 13 creates a view, and once created it is reused on later calls;
            // other types return whatever videoView holds, which is null unless set elsewhere.
            videoView = new MediaView(context);
        }
        return videoView;
    }

}
