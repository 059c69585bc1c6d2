/*
 * Stand-in for the Meishu SDK: hears the video of a shown reward ad. The stand-in calls
 * onVideoCompleted when it gives the reward (RewardVideoAd.reward()); the other calls never come.
 */
package com.meishu.sdk.core.ad.reward;

public interface RewardAdMediaListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoError();

    void onVideoCompleted();

    void onSkippedVideo();
}
