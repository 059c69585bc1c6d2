/*
 * Shows a single-image ad whose image view's height follows the image's shape. bind takes the
 * first URL, replaces aspectRatio when the reported main image width and height are both positive,
 * and loads the image. onSizeChanged sizes the image view to the view's width less its margins,
 * divided by aspectRatio. The ratio is read only on a size change, so a bind after the last size
 * change shows its new ratio only at the next one.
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
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.milavia.module.lemon.NativeExpressLayout;
import com.milavia.module.lemon.NativeFeedAd;

import java.util.ArrayList;
import java.util.List;

public final class LemonNativeAdLargeImgView extends NativeExpressLayout {

    /**
     * Width-to-height ratio used by onSizeChanged; it stays 1.78 until bind sees valid sizes.
     */
    public float aspectRatio = 1.78f;
    public ImageView feedImageView;

    public LemonNativeAdLargeImgView(Context context) {
        super(context);
    }

    public LemonNativeAdLargeImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LemonNativeAdLargeImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(NativeFeedAd ad) {
        // Register the clickable widget
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(this);
        setClickViews(clickableViews);

        SAAllianceNativeFeedAdData data = (SAAllianceNativeFeedAdData) ad.getAdData();

        List<String> imgUrls = data.getImgUrl();
        // Need get the first image
        if(imgUrls  == null || imgUrls.isEmpty()){
            // Click views are already registered, so an ad with no URLs is still clickable.
            return;
        }
        String imgUrl = imgUrls.get(0);
        // For some rendering, the aspect ratio of the ads is required.
        int imgWidth = parseSize(data.getMainImageWidth(), 0);
        int imgHeight = parseSize(data.getMainImageHeight(), 0);
        // Sizes are applied and logged only when the URL is non-empty, so an ad without a URL
        // leaves the ratio unchanged.
        if (!TextUtils.isEmpty(imgUrl)) {
            LogPrinter.d("lemonNativeAdView ttImage width: " + imgWidth +", height: " + imgHeight);
            // Example: 1280x720 gives 1.777. A size that is 0 or no number keeps the default ratio.
            if (imgWidth > 0 && imgHeight > 0) {
                // The 1.0f factors keep this a float division; integer division would turn
                // 1280/720 into 1.
                aspectRatio = imgWidth*1.0f/(imgHeight*1.0f);
            }
            GlideHelper.get().load(getContext(), imgUrl, feedImageView);
            LogPrinter.d("lemonNativeAdView ttImage url: " + imgUrl);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // bind and onSizeChanged use this field without a null check, so inflation must finish
        // first.
        feedImageView = findViewById(R.id.demo_feed_image_view);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Set size according to the aspect ratio of the ad material
        LinearLayout.LayoutParams imageViewParams = (LinearLayout.LayoutParams) feedImageView.getLayoutParams();
        int width = w - imageViewParams.leftMargin - imageViewParams.rightMargin;
        // Example: w 720, margins 0 and aspectRatio 1.5 give width 720 and height 480.
        int height = (int)(width/aspectRatio);
        imageViewParams.width = width;
        imageViewParams.height = height;
        feedImageView.setLayoutParams(imageViewParams);
    }
}
