// Stand-in for the OPPO ad SDK: InterstitialVideoAd (fullscreen video), played on the SDK's own
// screen: it loads, shows and is clicked and closed as StandInAd.Screen says (a test finds the ad in
// `last`); it never reports the video's end. bidResult keeps the bidding result.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd extends StandInAd.Screen implements IBidding {
    /** The last ad made, for a test to act on as the user of the SDK's screen. */
    public static InterstitialVideoAd last;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        super(posId);
        last = this;
        this.listener = listener;
    }
}
