// Stand-in for the Sigmob SDK: an interstitial ad. Loads as WindBaseAd says; show opens nothing
// (the SDK shows its own screen) and reports the show later on the main looper; a test clicks and
// closes it with click() and close().
package com.sigmob.windad.newInterstitial;

import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindBaseAd;

import java.util.Map;

public class WindNewInterstitialAd extends WindBaseAd {
    private WindNewInterstitialAdListener listener;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        super(request);
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadSuccess(BaseAdUnit unit) {
        listener.onInterstitialAdLoadSuccess(request.placementId);
    }

    @Override
    protected void onLoadError(WindAdError error) {
        listener.onInterstitialAdLoadError(error, request.placementId);
    }

    public void show(Map<String, Object> options) {
        ready = false;
        handler.post(() -> listener.onInterstitialAdShow(request.placementId));
    }

    public void click() {
        listener.onInterstitialAdClicked(request.placementId);
    }

    public void close() {
        listener.onInterstitialAdClosed(request.placementId);
    }
}
