// Stand-in for the Mintegral SDK: hears an MBInterstitialVideoHandler's load and show (the calls of
// StandInVideoHandler.Listener, and a close with a reward, which the stand-in never reports).
package com.mbridge.msdk.interstitialvideo.out;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.StandInVideoHandler;

public interface InterstitialVideoListener extends StandInVideoHandler.Listener {
    void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo);
}
