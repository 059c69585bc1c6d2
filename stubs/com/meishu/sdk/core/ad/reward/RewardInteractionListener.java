/*
 * Stand-in for the Meishu SDK: hears a shown reward video, including the reward (RewardVideoAd.reward()).
 */
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.loader.InteractionListener;

import java.util.Map;

public interface RewardInteractionListener extends InteractionListener {
    void onReward(Map<String, Object> map);
}
