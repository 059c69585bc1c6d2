/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: an ad the SDK renders into its own view (a text
 * view of the code id, tagged with the ad). render() answers later: it fails when the AdSlot's
 * express size is 0 x 0, else succeeds. The view reports its show once it is attached to a window,
 * and a click on it is the user's click; showInteractionExpressAd shows it on the SDK's own screen
 * (nothing is opened) and reports the show. dislike(...) is the user's "not interested". The
 * download listener set is kept; whether it may interrupt a video and its slide interval change
 * nothing here.
 * close() is the user's close of the interstitial on the SDK's screen, told to the listener's
 * onAdDismiss when it is an AdInteractionListener.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.MediationAd;

public class TTNativeExpressAd extends MediationAd {
    /** The interstitial on the SDK's own screen. */
    public static TTNativeExpressAd showing;
    public final AdSlot slot;
    public final TextView view;
    public TTAppDownloadListener downloadListener;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** Also hears the close of the interstitial on the SDK's own screen. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new TextView(context);
        view.setText(slot.codeId);
        view.setTag(this);
        view.setOnClickListener(v -> listener.onAdClicked(v, 1));
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
    }

    public void render() {
        TTAdSdk.MAIN.post(() -> {
            if (slot.expressViewAcceptedWidth == 0 && slot.expressViewAcceptedHeight == 0) {
                listener.onRenderFail(view, "invalid express size", 107);
                return;
            }
            TTAdSdk.whenShown(view, () -> listener.onAdShow(view, 1));
            listener.onRenderSuccess(view, slot.expressViewAcceptedWidth, slot.expressViewAcceptedHeight);
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        showing = this;
        TTAdSdk.MAIN.post(() -> listener.onAdShow(view, 1));
    }

    public void close() {
        if (listener instanceof AdInteractionListener) {
            ((AdInteractionListener) listener).onAdDismiss();
        }
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback dislikeCallback) {
        this.dislikeCallback = dislikeCallback;
    }

    public void dislike(int position, String value) {
        dislikeCallback.onSelected(position, value, false);
    }

    public void setSlideIntervalTime(int slideIntervalTime) {
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Empty in this stub, while the SDK's destroy releases the ad; here the view, its click
     * listener and the listeners stay as they were.
     */
    public void destroy() {
    }
}
