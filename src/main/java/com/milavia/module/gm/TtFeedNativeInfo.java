/*
 * Exposes a loaded feed ad's text, icon, images and video view so the app can render it in its own
 * layout. Each getter reads straight from the TTFeedAd unwrapped from the GmFeedAd on every call,
 * so nothing is cached here. The slot id, pid and loader are held as public fields and are not
 * read in this class.
 */
package com.milavia.module.gm;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.milavia.ad.sdk.ChannelNativeAds;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.FunNativeInfo;
import com.milavia.ad.sdk.internal.api.config.Ssp;

import java.util.List;

/**
 * The material of a GM feed ad, read from the SDK ad, for an app that renders it in its own layout.
 */
public class TtFeedNativeInfo implements FunNativeInfo {
    public final GmFeedAd feedAd;
    public final String slotId;
    public final Ssp.Pid pid;
    public final GmFeedLoader loader;

    public TtFeedNativeInfo(GmFeedAd feedAd, String slotId, Ssp.Pid pid, GmFeedLoader loader) {
        this.feedAd = feedAd;
        this.slotId = slotId;
        this.pid = pid;
        this.loader = loader;
    }

    /**
     * The cast assumes the GmFeedAd holds a TTFeedAd. Any other object throws ClassCastException
     * on the first getter call.
     */
    public TTFeedAd getFeedAd() {
        return (TTFeedAd) feedAd.getAd();
    }

    @Override
    public ChannelNativeAds getChannelNativeAds() {
        // Built with no fields set, as a new instance on every call.
        return new ChannelNativeAds.Builder().build();
    }

    @Override
    public String getTitle() {
        return getFeedAd().getTitle();
    }

    @Override
    public String getDescription() {
        return getFeedAd().getDescription();
    }

    @Override
    public String getIconUrl() {
        return getFeedAd().getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        return getFeedAd().getImageUrls();
    }

    @Override
    public FunNativeAd.InteractionType getInteractionType() {
        // The interaction type is not read from the SDK, so every ad reports unknown.
        return FunNativeAd.InteractionType.TYPE_UNKNOW;
    }

    @Override
    public View getVideoView() {
        // The SDK's own view of the ad, which plays its video.
        return getFeedAd().getAdView();
    }
}
