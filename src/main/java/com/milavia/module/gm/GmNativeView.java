/*
 * Base of the inflated layout for a self-rendered GM feed ad. It gives the SDK what it needs when
 * the ad is registered: the binder, the click views, the creative views and a download listener.
 * Subclasses must supply the binder and may override bindAd. By default the whole view is
 * clickable, and R.id.ad_creative is looked up in the layout for both the creative views and the
 * download listener.
 */
package com.milavia.module.gm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.milavia.ad.sdk.channel.gm.R;

import java.util.Collections;
import java.util.List;

/**
 * The root of a self-rendered GM feed ad's layout. The SDK fills the views the binder names; a
 * click on the view opens the ad, and its call-to-action button (ad_creative) is the creative view
 * that shows the download state.
 */
public abstract class GmNativeView extends LinearLayout {

    public GmNativeView(Context context) {
        super(context);
    }

    public GmNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GmNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts what the SDK does not fill through the binder (e.g. its own media view) in place.
     */
    public void bindAd(TTNativeAd ad) {
    }

    public abstract MediationViewBinder getBinder();

    public List<View> getClickViews() {
        return Collections.<View>singletonList(this);
    }

    public List<View> getCreativeViews() {
        // If the layout has no ad_creative view, the list holds a single null.
        return Collections.singletonList(findViewById(R.id.ad_creative));
    }

    public TTAppDownloadListener getDownloadListener() {
        // Each call builds a new listener. The cast throws ClassCastException if ad_creative is
        // not a Button.
        return new GmAppDownloadListener((Button) findViewById(R.id.ad_creative));
    }
}
