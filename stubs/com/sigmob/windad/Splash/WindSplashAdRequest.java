// Stand-in for the Sigmob SDK: a splash request (see WindAdRequest). Whether the app, not the SDK,
// hides the ad view when the ad ends changes nothing here.
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

public class WindSplashAdRequest extends WindAdRequest {
    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
    }
}
