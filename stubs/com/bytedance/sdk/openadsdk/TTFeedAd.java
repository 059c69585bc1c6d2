/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: an ad of a feed, rendered by the app (see
 * TTNativeAd) or, through the mediation layer, by the SDK: an ad whose code id contains "express"
 * is express (see MediationBaseManager). render() answers later: it fails when the AdSlot's express
 * size is 0 x 0, else succeeds; the rendered view (getAdView) reports its show once it is attached
 * to a window, and a click on it is the user's click. The registered view binder, activity and
 * download listener are kept. Its image mode is 0 unless a test sets imageMode; its view size is
 * the AdSlot's image size; its title is the code id, its description what a test put in
 * nextDescription before its load (none by default), and it has no icon or images. The register
 * puts the title and description in the container's views that the binder names.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;

import java.util.Collections;
import java.util.List;

public class TTFeedAd extends TTNativeAd {
    /** The description of the feed ads loaded from now on; a test sets it. */
    public static String nextDescription;
    private final String description = nextDescription;
    public int imageMode;
    public MediationViewBinder viewBinder;
    public Activity activityForDownloadApp;
    public TTAppDownloadListener downloadListener;
    private MediationExpressRenderListener renderListener;

    public TTFeedAd(Context context, AdSlot slot) {
        super(context, slot);
        getMediationManager().express = slot.codeId.contains("express");
    }

    public void setExpressRenderListener(MediationExpressRenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public void render() {
        final View view = getAdView();
        TTAdSdk.MAIN.post(() -> {
            if (slot.expressViewAcceptedWidth == 0 && slot.expressViewAcceptedHeight == 0) {
                renderListener.onRenderFail(view, "invalid express size", 107);
                return;
            }
            view.setOnClickListener(v -> renderListener.onAdClick());
            TTAdSdk.whenShown(view, () -> renderListener.onAdShow());
            renderListener.onRenderSuccess(view, slot.expressViewAcceptedWidth, slot.expressViewAcceptedHeight, true);
        });
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           List<View> imageViews, AdInteractionListener listener, MediationViewBinder viewBinder) {
        this.viewBinder = viewBinder;
        registerViewForInteraction(container, clickViews, creativeViews, listener);
        TextView titleView = container.findViewById(viewBinder.titleId);
        if (titleView != null) {
            titleView.setText(getTitle());
        }
        TextView descriptionView = container.findViewById(viewBinder.descriptionTextId);
        if (descriptionView != null) {
            descriptionView.setText(getDescription());
        }
    }

    public int getImageMode() {
        return imageMode;
    }

    public void setActivityForDownloadApp(Activity activity) {
        activityForDownloadApp = activity;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public int getAdViewWidth() {
        return slot.imageAcceptedWidth;
    }

    public int getAdViewHeight() {
        return slot.imageAcceptedHeight;
    }

    public String getTitle() {
        return slot.codeId;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return null;
    }

    public List<String> getImageUrls() {
        return Collections.emptyList();
    }
}
