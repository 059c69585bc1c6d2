/*
 * Shows an ad as a row of three images. bind makes the whole view clickable and loads the first
 * three image URLs from the ad data into three image views. onFinishInflate looks up the container
 * and image views, and bind and onSizeChanged both need them. onSizeChanged gives the container
 * the view's width less its margins. The height comes from the width left after every image's
 * horizontal margins, at a 1.52 ratio.
 */
package com.milavia.ad.sdk.channel.model.lemon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alliance.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.milavia.ad.sdk.channel.lemon.R;
import com.milavia.ad.sdk.internal.api.utils.GlideHelper;
import com.milavia.module.lemon.NativeExpressLayout;
import com.milavia.module.lemon.NativeFeedAd;

import java.util.ArrayList;
import java.util.List;

public final class LemonNativeAdGroupImgView extends NativeExpressLayout {

    public LinearLayout adContainer;
    public ImageView groupImageView0;
    public ImageView groupImageView1;
    public ImageView groupImageView2;

    public LemonNativeAdGroupImgView(Context context) {
        super(context);
    }

    public LemonNativeAdGroupImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LemonNativeAdGroupImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(NativeFeedAd ad) {
        // Register the clickable widget
        List<View> clickableViews = new ArrayList<>();
        // The whole view is the only click target, so a tap anywhere inside it counts.
        clickableViews.add(this);
        setClickViews(clickableViews);

        // The cast requires the ad data to be an SAAllianceNativeFeedAdData; any other type throws
        // ClassCastException.
        SAAllianceNativeFeedAdData data = (SAAllianceNativeFeedAdData) ad.getAdData();

        List<String> imgUrls = data.getImgUrl();
        // Need at least three images
        if(imgUrls  == null || imgUrls.size() < 3){
            // Click views are already set by now, so an ad with fewer than three URLs stays
            // clickable but loads no images.
            return;
        }

        // Rendering the first image
        String imgUrl0 = imgUrls.get(0);
        // A null or empty URL skips its slot, and that image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(imgUrl0)) {
            GlideHelper.get().load(getContext(), imgUrl0, groupImageView0);
        }
        // Rendering the second image
        String imgUrl1 = imgUrls.get(1);
        if (!TextUtils.isEmpty(imgUrl1)) {
            GlideHelper.get().load(getContext(), imgUrl1, groupImageView1);
        }
        // Rendering the third image
        String imgUrl2 = imgUrls.get(2);
        if (!TextUtils.isEmpty(imgUrl2)) {
            GlideHelper.get().load(getContext(), imgUrl2, groupImageView2);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        adContainer = findViewById(R.id.native_ad_container);
        groupImageView0 = findViewById(R.id.native_ad_group_image_view_0);
        groupImageView1 = findViewById(R.id.native_ad_group_image_view_1);
        groupImageView2 = findViewById(R.id.native_ad_group_image_view_2);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Set size according to the aspect ratio of the ad material
        LinearLayout.LayoutParams adContainerLayoutParams = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
        int width = w - adContainerLayoutParams.leftMargin - adContainerLayoutParams.rightMargin;

        LinearLayout.LayoutParams imageView0Params = (LinearLayout.LayoutParams) groupImageView0.getLayoutParams();
        LinearLayout.LayoutParams imageView1Params = (LinearLayout.LayoutParams) groupImageView1.getLayoutParams();
        LinearLayout.LayoutParams imageView2Params = (LinearLayout.LayoutParams) groupImageView2.getLayoutParams();
        // Example: w 1080 and container margins 0 give width 1080; margins of 4 on each side of
        // every image take away 24, leaving 1056.
        int imagesWidth = width -  imageView0Params.leftMargin -  imageView0Params.rightMargin
                      -  imageView1Params.leftMargin -  imageView1Params.rightMargin
                      -  imageView2Params.leftMargin -  imageView2Params.rightMargin;

        // The images' total width-to-height ratio is 1.52
        int height = (int)(imagesWidth/1.52F);
        // Only the container's size is set here; the image views keep their own layout params.
        adContainerLayoutParams.width = width;
        adContainerLayoutParams.height = height;
        adContainer.setLayoutParams(adContainerLayoutParams);
    }
}
