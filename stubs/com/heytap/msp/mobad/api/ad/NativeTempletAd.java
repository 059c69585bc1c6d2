// Stand-in for the OPPO ad SDK: NativeTempletAd (template native). loadAd answers later on the main looper:
// onAdFailed(NativeAdError(1, ..)) when the pos id is empty or contains "nofill", else onAdSuccess with one
// template ad (AdView: a TextView showing the pos id, keeping the requested size), priced
// MobAdManager.testEcpm. render() reports render success, and the show once its view is on screen; a click
// on the view is reported as a click; close() (the ad's close button) removes the view and reports the close.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.Collections;

public class NativeTempletAd {
    public final Context context;
    public final String posId;
    public final NativeAdSize adSize;
    public final INativeTempletAdListener listener;

    public NativeTempletAd(Context context, String posId, NativeAdSize adSize, INativeTempletAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.adSize = adSize;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId) || posId.contains("nofill")) {
                    listener.onAdFailed(new NativeAdError(1, "no fill: " + posId));
                    return;
                }
                listener.onAdSuccess(Collections.<INativeTempletAdView>singletonList(new AdView(MobAdManager.testEcpm)));
            }
        });
    }

    public void destroyAd() {
    }

    public class AdView implements INativeTempletAdView {
        public final int ecpm;
        public final TextView view;
        public boolean rendered;
        public String bidResult;

        public AdView(int ecpm) {
            this.ecpm = ecpm;
            view = new TextView(context);
            view.setText(posId);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick(AdView.this);
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (rendered) {
                        listener.onAdShow(AdView.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void render() {
            rendered = true;
            listener.onRenderSuccess(this);
            if (view.isAttachedToWindow()) {
                listener.onAdShow(this);
            }
        }

        public void close() {
            ((ViewGroup) view.getParent()).removeView(view);
            listener.onAdClose(this);
        }

        @Override
        public void destroy() {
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
}
