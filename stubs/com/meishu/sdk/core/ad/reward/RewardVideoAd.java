/*
 * Stand-in for the Meishu SDK: a loaded reward video (see StandInAd). Besides a click and a close, a
 * test asks it for the reward: reward() completes the video and rewards the user.
 */
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.StandInAd;

import java.util.HashMap;

public class RewardVideoAd extends StandInAd {
    private Object ad;
    private RewardInteractionListener interactionListener;
    private RewardAdMediaListener mediaListener;

    RewardVideoAd(RewardVideoEventLoader loader, MsAdSlot slot) {
        super(slot);
        ad = loader;
    }

    public void setInteractionListener(RewardInteractionListener listener) {
        super.setInteractionListener(listener);
        interactionListener = listener;
    }

    public void setMediaListener(RewardAdMediaListener listener) {
        mediaListener = listener;
    }

    public void reward() {
        mediaListener.onVideoCompleted();
        interactionListener.onReward(new HashMap<String, Object>());
    }

    public void destroy() {
        ad = null;
    }
}
