// Stand-in for the OPPO ad SDK: NativeTempletAd (template native). loadAd answers later on the main looper:
// onAdFailed(NativeAdError(1, ..)) when the pos id is empty or contains "nofill", else onAdSuccess with one
// template ad (AdView, keeping the requested size), priced MobAdManager.testEcpm. Its view is a row of the
// pos id text and a close button. render() reports render success, and the show once the view is on screen;
// a click on the text is reported as a click; a click on the close button removes the view and reports the
// close.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.ArrayList;
import java.util.List;

public class NativeTempletAd {
    /** The last NativeTempletAd made, for a test to reach its ads. */
    public static NativeTempletAd last;

    public final Context context;
    public final String posId;
    public final NativeAdSize adSize;
    public final INativeTempletAdListener listener;
    public final List<INativeTempletAdView> ads = new ArrayList<>();

    public NativeTempletAd(Context context, String posId, NativeAdSize adSize, INativeTempletAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.adSize = adSize;
        this.listener = listener;
        last = this;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId) || posId.contains("nofill")) {
                    listener.onAdFailed(new NativeAdError(1, "no fill: " + posId));
                    return;
                }
                ads.add(new AdView(MobAdManager.testEcpm));
                listener.onAdSuccess(ads);
            }
        });
    }

    public void destroyAd() {
    }

    public class AdView implements INativeTempletAdView {
        public final int ecpm;
        public final LinearLayout view;
        public boolean rendered;
        public String bidResult;

        public AdView(int ecpm) {
            this.ecpm = ecpm;
            view = new LinearLayout(context);
            TextView text = new TextView(context);
            text.setText(posId);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick(AdView.this);
                }
            });
            view.addView(text);
            TextView closeButton = new TextView(context);
            closeButton.setText("X");
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ViewGroup) view.getParent()).removeView(view);
                    listener.onAdClose(AdView.this);
                }
            });
            view.addView(closeButton);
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
