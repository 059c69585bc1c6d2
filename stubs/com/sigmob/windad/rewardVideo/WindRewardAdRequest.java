// Stand-in for the Sigmob SDK: a reward video request (see WindAdRequest).
package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

public class WindRewardAdRequest extends WindAdRequest {
    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOptions(Map<String, Object> options) {
        this.options = options;
    }
}
