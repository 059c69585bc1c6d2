// Stand-in for the OPPO ad SDK: listener of InterstitialAd (the calls of StandInAd.ScreenListener).
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.ad.StandInAd;

public interface IInterstitialAdListener extends StandInAd.ScreenListener {
}
