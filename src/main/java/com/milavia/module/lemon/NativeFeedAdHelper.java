/*
 * Adapts Lemon native feed ad data to FunNativeInfo so the app can draw the ad in its own layout.
 * Image URLs pass straight through from the data. The video view is created lazily from the stored
 * context and then reused on later calls.
 */
package com.milavia.module.lemon;

import android.content.Context;
import android.view.View;

import com.alliance.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.milavia.ad.sdk.ChannelNativeAds;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.FunNativeInfo;

import java.util.List;

/**
 * The material of a native feed ad for the app's own layout: its images and its video view. The
 * SDK data gives no title, description or icon, so those are null.
 */
public class NativeFeedAdHelper implements FunNativeInfo {

    public final Context context;
    public final SAAllianceNativeFeedAdData data;
    // Made once, so the view the app placed is the one started at show.
    public View videoView;

    public NativeFeedAdHelper(Context context, SAAllianceNativeFeedAdData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ChannelNativeAds getChannelNativeAds() {
        return new ChannelNativeAds.Builder().build();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return data.getImgUrl();
    }

    @Override
    public FunNativeAd.InteractionType getInteractionType() {
        return FunNativeAd.InteractionType.TYPE_UNKNOW;
    }

    @Override
    public View getVideoView() {
        if (videoView == null) {
            // Built on the first request with the construction context, and every later call
            // returns the same instance. If the SDK returns null, the field stays null and the
            // next call asks again.
            videoView = data.getNmApAdVideo(context);
        }
        return videoView;
    }
}
