// Stand-in for the OPPO ad SDK: NativeTempletAd (template native). loadAd answers as StandInAd.load
// says: onAdFailed(NativeAdError(1, ..)), or onAdSuccess with one template ad (AdView), priced
// MobAdManager.testEcpm; the NativeTempletAd keeps the requested size. An ad's view is StandInAd's
// row of the pos id. render() reports render success, and the show once the view is on screen; a
// click on the text is reported as a click; a click on the close button removes the view and reports
// the close. An ad's bidResult keeps its bidding result.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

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
        StandInAd.load(posId, (code, msg) -> listener.onAdFailed(new NativeAdError(code, msg)), () -> {
            ads.add(new AdView(MobAdManager.testEcpm));
            listener.onAdSuccess(ads);
        });
    }

    public void destroyAd() {
    }

    public class AdView extends StandInAd implements INativeTempletAdView {
        public final LinearLayout view;
        public boolean rendered;

        public AdView(int ecpm) {
            this.ecpm = ecpm;
            view = row(context, posId, () -> listener.onAdClick(this), () -> listener.onAdClose(this), () -> {
                if (rendered) {
                    listener.onAdShow(this);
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
    }
}
