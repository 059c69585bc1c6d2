package com.milavia.ad.sdk.channel.model.oppo;

import android.content.Context;
import android.util.AttributeSet;

import com.milavia.module.oppo.OppoNativeAdView;

/**
 * Root of the oppo native ad layouts (one per creative type); the base finds and binds its views.
 */
public final class OppoNativeUnifiedAdView extends OppoNativeAdView {

    public OppoNativeUnifiedAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
