/*
 * Fills an oppo native ad layout before the base class binds it. onFinishInflate looks up three
 * image views and a media container from the layout. bindAdData loads as many images as the
 * creative type allows and hides the rest. It then adds the video view when there is one and hands
 * the data to the base class.
 */
package com.milavia.ad.sdk.channel.model.oppo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.milavia.ad.sdk.channel.oppo.R;
import com.milavia.ad.sdk.internal.api.utils.GlideHelper;
import com.milavia.module.oppo.OppoNativeAdView;
import com.milavia.module.oppo.OppoNativeInfo;

import java.util.List;

/**
 * Root of the oppo native ad layouts (one per creative type); the base finds and binds its views.
 * This view adds the ad's images (three for the group type 8, none for the video type 13, one for
 * the others) and the video's media view.
 */
public final class OppoNativeUnifiedAdView extends OppoNativeAdView {

    /**
     * Always three entries, looked up once the layout is inflated; bindAdData needs them to be
     * non-null.
     */
    public ImageView[] imageViews;
    public FrameLayout mediaContainer;

    public OppoNativeUnifiedAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Needs the layout to hold all three image ids and the media id; a missing id leaves a
        // null entry.
        imageViews = new ImageView[]{findViewById(R.id.fun_oppo_ad_img_0), findViewById(R.id.fun_oppo_ad_img_1), findViewById(R.id.fun_oppo_ad_img_2)};
        mediaContainer = findViewById(R.id.fun_oppo_ad_media);
    }

    @Override
    public void bindAdData(Context context, INativeAdvanceData adData) {
        // OppoNativeInfo gives the image URLs (the icon for type 3) and, for type 13, the media view.
        OppoNativeInfo info = new OppoNativeInfo(context, adData);
        List<String> imgUrls = info.getImageUrls();
        // Creative type 8 shows 3 images, type 13 shows none, and any other type shows 1. For
        // example, type 3 with one URL loads image 0 and hides images 1 and 2.
        int count = adData.getCreativeType() == 8 ? 3 : adData.getCreativeType() == 13 ? 0 : 1;
        // Image views without an image are hidden, so the shown ones share the row.
        for (int i = 0; i < imageViews.length; i++) {
            // Also stops when there are fewer URLs than count, so type 8 with only two URLs hides
            // the third view.
            if (i < count && imgUrls != null && i < imgUrls.size()) {
                GlideHelper.get().load(context, imgUrls.get(i), imageViews[i]);
            } else {
                imageViews[i].setVisibility(GONE);
            }
        }
        if (info.getVideoView() != null) {
            // Added to the media container only when the info yields a video view.
            mediaContainer.addView(info.getVideoView());
        }
        // Called last, after the images and media are in place.
        super.bindAdData(context, adData);
    }
}
