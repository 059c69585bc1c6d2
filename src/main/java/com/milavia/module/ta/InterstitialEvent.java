/*
 * Holds one loaded interstitial bid and shows it once. show rejects a second or invalid show.
 * Otherwise it registers a callback under an event key built from the placement id and creation
 * time, which turns string events into listener calls. It then opens the ad either in a web
 * activity or in an InterstitialDialog created on first use. The creation time also serves as the
 * token that ties the dialog and web activity to this event.
 */
package com.milavia.module.ta;

import android.app.Activity;
import android.content.Intent;

import com.milavia.ad.sdk.channel.activity.TAWebActivity;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

public class InterstitialEvent {

    public final InterstitialListener listener;
    public final BidResponse.SeatBid.Bid adData;
    public boolean shown = false;
    public final AdRequest scene;
    public final Bidder bidder;
    public InterstitialDialog dialog;
    /**
     * createdAt is the token passed to the dialog, the web activity and the EventRegistry. Two
     * events created in the same millisecond share it.
     */
    public final long createdAt;
    public String eventKey;

    public InterstitialEvent(AdRequest scene, BidResponse.SeatBid.Bid adData, InterstitialListener listener, Bidder bidder) {
        this.listener = listener;
        this.adData = adData;
        this.scene = scene;
        this.bidder = bidder;
        this.createdAt = System.currentTimeMillis();
        this.eventKey = scene.getPlacementId() + createdAt;
        LogPrinter.d("enentKey:" + eventKey);
    }

    public void show(Activity activity, boolean openInWeb) {
        // A repeat show is reported as a failure without touching the dialog.
        if (shown) {
            LogPrinter.d("interstitialad already showed");
            listener.onShowFailed(this);
            return;
        }

        if (!CommonUtils.isActivityValid(activity)) {
            listener.onShowFailed(this);
            dismiss();
            return;
        }

        LogPrinter.d("注册的enentKey:" + eventKey);
        // The callback stays registered until a "ta_close" event removes it. Unknown event strings
        // are ignored.
        AdCache.getInstance().put(eventKey, event -> {
            switch (event) {
                case "ta_show_error":
                    listener.onShowFailed(this);
                    break;
                case "ta_show_success":
                    listener.onShown(this);
                    break;
                case "ta_close":
                    AdCache.getInstance().remove(eventKey);
                    listener.onClosed(this);
                    break;
                case "ta_click":
                    listener.onClicked(this);
                    break;
            }

        });

        if (openInWeb) {
            // In web mode, shown is set before the activity starts. Unlike the dialog path, the
            // intent also carries the bid itself.
            shown = true;
            Intent intent = new Intent(activity, TAWebActivity.class);
            intent.putExtra("webUrl", adData.downloadUrl);
            intent.putExtra("token", createdAt);
            intent.putExtra("bid", adData);
            intent.putExtra("scene", scene);
            activity.startActivity(intent);
            return;
        }

        // The dialog is built once and reused by later calls. It cannot be cancelled by back press
        // or an outside touch, so only its close button or the image click dismisses it.
        if (dialog == null) {
            dialog = new InterstitialDialog(activity, scene, adData, createdAt, bidder, listener, this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        // Without an image URL nothing is shown and shown stays false, so a later call may try
        // again.
        if (dialog.canShow()) {
            shown = true;
            LogPrinter.d("interstitialad show start");
            dialog.showIfReady();
        }
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * Before the first dialog-mode show there is no dialog, so nothing happens.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
