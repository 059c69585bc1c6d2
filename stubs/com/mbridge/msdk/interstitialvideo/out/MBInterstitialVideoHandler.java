// Stand-in for the Mintegral SDK: a video interstitial of the given placement and unit. It loads,
// shows and is played as StandInVideoHandler says.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

import com.mbridge.msdk.out.StandInVideoHandler;

public class MBInterstitialVideoHandler extends StandInVideoHandler {
    /** The ad whose screen is open: the one the user can click, watch and close. */
    public static MBInterstitialVideoHandler showing;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        setListener(listener);
    }

    @Override
    protected void setShowing(boolean on) {
        showing = on ? this : null;
    }
}
