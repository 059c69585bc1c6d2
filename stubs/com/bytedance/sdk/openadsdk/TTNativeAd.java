/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: an ad the app renders. getAdView() is the SDK's
 * own view of it (a text view of the code id, tagged with the ad). After registerViewForInteraction
 * the ad reports its show once the container is attached to a window, and a click on a click or
 * creative view is the user's click. dislike(...) is the user's "not interested".
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.MediationAd;

import java.util.List;

public class TTNativeAd extends MediationAd {
    public final Context context;
    public final AdSlot slot;
    private TextView adView;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public TTNativeAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public View getAdView() {
        if (adView == null) {
            adView = new TextView(context);
            adView.setText(slot.codeId);
            adView.setTag(this);
        }
        return adView;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        TTAdSdk.whenShown(container, () -> listener.onAdShow(this));
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback dislikeCallback) {
        this.dislikeCallback = dislikeCallback;
    }

    public void dislike(int position, String value) {
        dislikeCallback.onSelected(position, value, false);
    }

    /**
     * Empty in this stub, while the SDK's destroy releases the ad; here the view from getAdView
     * and the listeners stay as they were.
     */
    public void destroy() {
    }
}
