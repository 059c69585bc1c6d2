// Stand-in for the OPPO ad SDK: InterstitialAd, an ad on the SDK's own window: it loads, shows and
// is clicked and closed as StandInAd.Screen says, reporting to the listener set by setAdListener (a
// test finds the ad in `last`). bidResult keeps the bidding result.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd extends StandInAd.Screen {
    /** The last ad made, for a test to act on as the user of the SDK's screen. */
    public static InterstitialAd last;

    public InterstitialAd(Activity activity, String posId) {
        super(posId);
        last = this;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }
}
