// Stand-in for the OPPO ad SDK: BannerAd. loadAd answers the listener set by setAdListener as
// StandInAd.load says: onAdFailed(1, ..), or onAdReady with the price MobAdManager.testEcpm and a
// banner view, StandInAd's row of the pos id. The show is reported when that view gets on screen, a
// click on the text as a click, and a click on the close button removes the banner and reports the
// close. bidResult keeps the bidding result.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd extends StandInAd implements IBidding {
    /** The last banner made, for a test to read its bidding result. */
    public static BannerAd last;

    public final Activity activity;
    public final String posId;
    public IBannerAdListener listener;
    public View adView;

    public BannerAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
        last = this;
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(posId, (code, msg) -> listener.onAdFailed(code, msg), () -> {
            ecpm = MobAdManager.testEcpm;
            adView = row(activity, posId, () -> listener.onAdClick(), () -> listener.onAdClose(), () -> listener.onAdShow());
            listener.onAdReady();
        });
    }

    public View getAdView() {
        return adView;
    }

    /**
     * Empty in this stub, while the SDK's destroyAd frees the banner; here adView and the listener
     * are kept.
     */
    public void destroyAd() {
    }
}
