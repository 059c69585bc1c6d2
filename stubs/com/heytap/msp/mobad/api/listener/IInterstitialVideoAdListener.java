// Stand-in for the OPPO ad SDK: listener of InterstitialVideoAd (the calls of
// StandInAd.ScreenListener, and the video's end, which the stand-in never reports).
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.ad.StandInAd;

public interface IInterstitialVideoAdListener extends StandInAd.ScreenListener {
    void onVideoPlayComplete();
}
