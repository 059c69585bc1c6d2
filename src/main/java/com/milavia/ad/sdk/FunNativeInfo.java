/*
 * Read-only material of one native ad: text, icon and image URLs, the click type, an optional
 * video view, and the network objects behind them.
 */
package com.milavia.ad.sdk;

import android.view.View;

import java.util.List;

/**
 * The material of a native ad, for an app that renders it in its own layout.
 */
public interface FunNativeInfo {
    /** The network's own ad objects. */
    ChannelNativeAds getChannelNativeAds();

    String getTitle();

    String getDescription();

    String getIconUrl();

    /**
     * Image URLs of the creative, in display order.
     */
    List<String> getImageUrls();

    FunNativeAd.InteractionType getInteractionType();

    /** The network's video view for video ads, else null. */
    View getVideoView();
}
