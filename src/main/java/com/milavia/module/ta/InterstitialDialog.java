/*
 * Shows a bid's image as a non-cancelable dialog with a close button. Building the views reports
 * the show and fires the bid's win notices. Touches on the image record press and release
 * coordinates, and a click then reports onClicked, sends click-tracking URLs with those
 * coordinates, and opens the landing page in a web activity. Once the dialog leaves the window it
 * drops the activity and refuses to show again.
 */
package com.milavia.module.ta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.milavia.ad.sdk.channel.activity.TAWebActivity;
import com.milavia.ad.sdk.channel.ta.R;
import com.milavia.ad.sdk.internal.api.utils.GlideHelper;
import com.milavia.ad.sdk.internal.api.utils.PxUtils;

public class InterstitialDialog extends AlertDialog implements View.OnClickListener {

    public Activity activity;
    public final BidResponse.SeatBid.Bid adData;
    public final InterstitialListener listener;
    public final long token;
    public final Bidder bidder;
    public final InterstitialEvent event;
    public final AdRequest scene;
    /**
     * downX through upY hold the latest press and release points on the image, in the image view's
     * own coordinates, and are reported on click.
     */
    public float downX;
    public float upY;
    public float downY;
    public float upX;
    /**
     * Set once the dialog leaves the window, so showIfReady will never show it again.
     */
    public boolean dismissed;

    public InterstitialDialog(Activity activity, AdRequest scene, BidResponse.SeatBid.Bid adData, long token, Bidder bidder, InterstitialListener listener, InterstitialEvent event) {
        super(activity);
        this.activity = activity;
        this.adData = adData;
        this.listener = listener;
        this.token = token;
        this.scene = scene;
        this.event = event;
        this.bidder = bidder;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Close notifies the listener, then removes the token from the registry. The opening path
        // below does not remove it.
        if (id == R.id.funad_ta_dialog_close) {
            this.listener.onClosed(event);
            this.dismiss();
            EventRegistry.unregister(token);
        } else if (id == R.id.funad_ta_material_img) {
            this.openLanding();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().getDecorView().setSystemUiVisibility(0x1307);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The layout must be set before initViews, which looks up views from it.
        setContentView(R.layout.funad_ta_dialog_material);
        this.initViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the activity makes a later openLanding report a close instead of starting an
        // activity.
        this.activity = null;
        dismissed = true;
    }

    public final void openLanding() {
        // With no activity, an intent cannot be started, so the click is treated as a close.
        if (activity == null) {
            this.listener.onClosed(event);
            this.dismiss();
            return;
        }
        this.listener.onClicked(event);

        if (this.bidder != null && this.adData.clickUrls != null) {
            for (String url : this.adData.clickUrls) {
                // Every click URL receives the same most recent coordinates. These come from the
                // touch listener, which sees the release before the click runs.
                this.bidder.reportTouch(url, adData.width, adData.height, downX, downY, upX, upY, adData.price);
            }
        }

        // The landing page opens in a web activity that carries the token and scene, and then the
        // dialog closes.
        Intent intent = new Intent(activity, TAWebActivity.class);
        intent.putExtra("webUrl", this.adData.downloadUrl);
        intent.putExtra("token", this.token);
        intent.putExtra("scene", this.scene);
        activity.startActivity(intent);
        this.dismiss();
    }

    public final void initViews() {

        ImageView materialImg = this.findViewById(R.id.funad_ta_material_img);
        ImageView closeBtn = this.findViewById(R.id.funad_ta_dialog_close);

        closeBtn.setOnClickListener(this);
        materialImg.setOnClickListener(this);
        // The touch listener returns false, so the touch still reaches the click listener that
        // calls openLanding.
        materialImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        upX = motionEvent.getX();
                        upY = motionEvent.getY();
                        break;
                    }
                }
                return false;
            }
        });

        // nativeIcon is not null-checked here. canShow must pass before the dialog is shown.
        GlideHelper.get().load(activity, adData.nativeIcon.imageUrl, materialImg);

        int height = PxUtils.dp2px(350.0F);
        // The window is 300 dp wide and 380 dp tall, which is 350 dp plus 30 dp.
        int realHeight = height + PxUtils.dp2px(30.0F);
        this.getWindow().setLayout(PxUtils.dp2px(300.0F), realHeight);

        // The show is reported and win notices are sent while the views are built, which happens
        // when the dialog is first shown.
        this.listener.onShown(event);
        if (bidder != null && adData.winNoticeUrls != null) {
            for (String url : adData.winNoticeUrls) {
                this.bidder.reportPrice(url, adData.price);
            }
        }
    }


    public boolean canShow() {
        // A bid without "adm" has no nativeIcon, and so no image to show.
        return adData != null && adData.nativeIcon != null && !TextUtils.isEmpty(adData.nativeIcon.imageUrl);
    }


    public void showIfReady() {

        if (this.dismissed) {
            return;
        }
        // The dialog is shown only if it is not already visible and the activity is still present
        // and not finishing.
        if (!this.isShowing() && this.activity != null && !this.activity.isFinishing()) {
            this.show();
        }
    }
}
