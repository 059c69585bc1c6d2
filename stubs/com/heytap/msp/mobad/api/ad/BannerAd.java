// Stand-in for the OPPO ad SDK: BannerAd. loadAd answers the listener set by setAdListener later on the
// main looper: onAdFailed(1, ..) when the pos id is empty or contains "nofill", else onAdReady with the
// price MobAdManager.testEcpm and a banner view: a row of the pos id text and a close button. The show is
// reported when that view gets on screen (attached to a window), a click on the text as a click, and a
// click on the close button removes the banner and reports the close. bidResult keeps the bidding result.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd implements IBidding {
    /** The last banner made, for a test to read its bidding result. */
    public static BannerAd last;

    public final Activity activity;
    public final String posId;
    public IBannerAdListener listener;
    public LinearLayout adView;
    public int ecpm;
    public String bidResult;

    public BannerAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
        last = this;
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId) || posId.contains("nofill")) {
                    listener.onAdFailed(1, "no fill: " + posId);
                    return;
                }
                ecpm = MobAdManager.testEcpm;
                adView = new LinearLayout(activity);
                TextView text = new TextView(activity);
                text.setText(posId);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                adView.addView(text);
                TextView closeButton = new TextView(activity);
                closeButton.setText("X");
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                        listener.onAdClose();
                    }
                });
                adView.addView(closeButton);
                adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        listener.onAdShow();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                listener.onAdReady();
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    public void destroyAd() {
    }

    @Override
    public int getECPM() {
        return ecpm;
    }

    @Override
    public void notifyRankWin(int secondPrice) {
        bidResult = "win " + secondPrice;
    }

    @Override
    public void notifyRankLoss(int reason, String winner, int winnerPrice) {
        bidResult = "loss " + reason + " " + winner + " " + winnerPrice;
    }
}
