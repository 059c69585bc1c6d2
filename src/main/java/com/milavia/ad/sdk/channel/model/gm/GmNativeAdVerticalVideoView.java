/*
 * Shows a feed ad's own view inside a video container within an inflated layout. After inflation
 * the container is looked up, and then two steps size it. onSizeChanged fits it to the view's
 * width less its margins at a 1.78 width-to-height ratio, and bindAd sizes it to what a feed ad
 * reports before moving the ad's view into it. Whichever of the two runs last sets the final size.
 * getBinder names the layout and child ids the binder fills with the ad's text, media, icon, logo
 * and action button.
 */
package com.milavia.ad.sdk.channel.model.gm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.milavia.ad.sdk.channel.gm.R;
import com.milavia.module.gm.GmNativeView;

public final class GmNativeAdVerticalVideoView extends GmNativeView {
    public FrameLayout adVideoContainer;

    public GmNativeAdVerticalVideoView(Context context) {
        super(context);
    }

    public GmNativeAdVerticalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GmNativeAdVerticalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindAd(TTNativeAd ad) {
        super.bindAd(ad);
        View videoView = ad.getAdView();
        //Detach the ad view from its previous parent before adding it here
        if (videoView != null && videoView.getParent() != null) {
            ((ViewGroup)videoView.getParent()).removeView(videoView);
        }
        if (videoView != null) {
            // Only a TTFeedAd reports its view size; any other native ad keeps the container's
            // current layout params.
            if (ad instanceof TTFeedAd) {
                TTFeedAd feedAd = (TTFeedAd) ad;
                int videoHeight = feedAd.getAdViewHeight();
                int videoWidth = feedAd.getAdViewWidth();
                ViewGroup.LayoutParams layoutParams = adVideoContainer.getLayoutParams();
                layoutParams.width = videoWidth;
                layoutParams.height = videoHeight;
                adVideoContainer.setLayoutParams(layoutParams);
                adVideoContainer.requestLayout();
            }
            // Clearing first keeps a single ad view in the container, so binding again replaces
            // the old one rather than stacking it.
            adVideoContainer.removeAllViews();
            adVideoContainer.addView(videoView);
        }
    }

    @Override
    public MediationViewBinder getBinder() {
        // The media id is the same container that onFinishInflate stores in adVideoContainer.
        return new MediationViewBinder.Builder(R.layout.fun_gm_ad_native_large_img_view)
                .titleId(R.id.ad_title)
                .sourceId(R.id.ad_source)
                .descriptionTextId(R.id.ad_description)
                .mediaViewIdId(R.id.ad_video)
                .iconImageId(R.id.ad_icon)
                .logoLayoutId(R.id.ad_logo)
                .callToActionId(R.id.ad_creative)
                .build();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // bindAd and onSizeChanged both use this field without a null check, so inflation must
        // finish before either runs.
        adVideoContainer = findViewById(R.id.ad_video);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cast requires the container's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams adVideoContainerLayoutParams = (LinearLayout.LayoutParams) adVideoContainer.getLayoutParams();
        adVideoContainerLayoutParams.width = w
                - adVideoContainerLayoutParams.leftMargin
                - adVideoContainerLayoutParams.rightMargin;
        // Example: w 1080 with margins of 20 each gives width 1040 and height 1040/1.78 = 584.26,
        // cut to 584.
        adVideoContainerLayoutParams.height = (int)(adVideoContainerLayoutParams.width/1.78F);
        adVideoContainer.setLayoutParams(adVideoContainerLayoutParams);

    }
}
