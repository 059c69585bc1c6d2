// Stand-in for the Sigmob SDK: a reward video ad. Loads as WindBaseAd says; show opens nothing
// (the SDK plays in its own screen) and reports the play start later on the main looper; a test
// clicks it with click(), ends the play with complete(rewarded) and closes it with close().
package com.sigmob.windad.rewardVideo;

import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindBaseAd;

import java.util.Map;

public class WindRewardVideoAd extends WindBaseAd {
    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        super(request);
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadSuccess(BaseAdUnit unit) {
        listener.onRewardAdLoadSuccess(request.placementId);
    }

    @Override
    protected void onLoadError(WindAdError error) {
        listener.onRewardAdLoadError(error, request.placementId);
    }

    public void show(Map<String, Object> options) {
        ready = false;
        handler.post(() -> listener.onRewardAdPlayStart(request.placementId));
    }

    public void click() {
        listener.onRewardAdClicked(request.placementId);
    }

    public void complete(boolean rewarded) {
        listener.onRewardAdPlayEnd(request.placementId);
        listener.onRewardAdRewarded(new WindRewardInfo(rewarded), request.placementId);
    }

    public void close() {
        listener.onRewardAdClosed(request.placementId);
    }
}
