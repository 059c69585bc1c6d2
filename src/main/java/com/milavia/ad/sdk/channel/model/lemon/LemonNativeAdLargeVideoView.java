/*
 * Plays an ad's video, muted, inside a media container. bind gets a player view from the ad data
 * and sizes the container to the material's pixel size. It then moves the player into the
 * container and starts it. onSizeChanged resizes the container to the view width less its margins
 * at 1.78, so whichever of the two runs later sets the final size.
 */
package com.milavia.ad.sdk.channel.model.lemon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alliance.ssp.ad.api.NMPlayerView;
import com.alliance.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.milavia.ad.sdk.channel.lemon.R;
import com.milavia.module.lemon.NativeExpressLayout;
import com.milavia.module.lemon.NativeFeedAd;

import java.util.ArrayList;
import java.util.List;

public final class LemonNativeAdLargeVideoView extends NativeExpressLayout {

    public FrameLayout mediaContainer;
    /**
     * Only the one-argument constructor sets this; views built from XML leave it null, and bind
     * uses getContext() instead.
     */
    public Context context;


    public LemonNativeAdLargeVideoView(Context context) {
        super(context);
        this.context = context;
    }

    public LemonNativeAdLargeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LemonNativeAdLargeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void bind(NativeFeedAd ad) {
        // Register the clickable widget
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(this);
        setClickViews(clickableViews);

        SAAllianceNativeFeedAdData data = (SAAllianceNativeFeedAdData) ad.getAdData();
        // If this is null, bind only registers the click view and leaves the container unchanged.
        NMPlayerView videoView = data.getNmApAdVideo(getContext());
        //Detach the video view from its previous parent before adding it here
        if (videoView != null && videoView.getParent() != null) {
            ((ViewGroup)videoView.getParent()).removeView(videoView);
        }
        // Size the container to the material
        if (videoView != null) {
            // These are the material's pixel sizes; one that is not a number keeps the container's.
            int height = parseSize(data.getMainImageHeight(), mediaContainer.getLayoutParams().height);
            // Both sizes fall back to the container's current layout width and height, which can
            // be a layout constant, not a pixel count.
            int width = parseSize(data.getMainImageWidth(), mediaContainer.getLayoutParams().width);
            ViewGroup.LayoutParams layoutParams = mediaContainer.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mediaContainer.setLayoutParams(layoutParams);
            mediaContainer.requestLayout();
            // Clearing first keeps one player in the container, so binding again replaces it.
            mediaContainer.removeAllViews();
            mediaContainer.addView(videoView);
            videoView.startVideo();
            //Control the video is silent
            videoView.setVideoMute(true);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mediaContainer = findViewById(R.id.native_ad_media_container);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Set size according to the aspect ratio of the ad material
        FrameLayout.LayoutParams mediaContainerParams = (FrameLayout.LayoutParams) mediaContainer.getLayoutParams();
        int width = w - mediaContainerParams.leftMargin - mediaContainerParams.rightMargin;
        // Example: w 1080 with margins 0 gives width 1080 and height 1080/1.78 = 606.7, cut to
        // 606.
        int height = (int)(width/1.78F);
        mediaContainerParams.width = width;
        mediaContainerParams.height = height;
        mediaContainer.setLayoutParams(mediaContainerParams);
    }
}
