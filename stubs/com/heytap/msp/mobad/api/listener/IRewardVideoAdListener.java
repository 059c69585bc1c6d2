// Stand-in for the OPPO ad SDK: listener of RewardVideoAd (load, then the play events of its own screen).
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String msg);

    void onVideoPlayClose(long playTime);

    void onReward(Object... args);

    void onAdClick(long playTime);
}
