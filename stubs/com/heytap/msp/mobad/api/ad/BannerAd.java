// Stand-in for the OPPO ad SDK: BannerAd. loadAd answers the listener set by setAdListener later on the
// main looper: onAdFailed(1, ..) when the pos id is empty or contains "nofill", else onAdReady with the
// price MobAdManager.testEcpm and a banner view (a TextView showing the pos id). The show is reported when
// that view gets on screen (attached to a window), a click on it is reported as a click, and close()
// (the banner's close button) removes it and reports the close. bidResult keeps the bidding result.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd implements IBidding {
    public final Activity activity;
    public final String posId;
    public IBannerAdListener listener;
    public TextView adView;
    public int ecpm;
    public String bidResult;

    public BannerAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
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
                adView = new TextView(activity);
                adView.setText(posId);
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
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

    public void close() {
        ((ViewGroup) adView.getParent()).removeView(adView);
        listener.onAdClose();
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
