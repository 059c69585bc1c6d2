// Stand-in for the Mintegral SDK: hears an MBRewardVideoHandler's load and show (the calls of
// StandInVideoHandler.Listener).
package com.mbridge.msdk.out;

public interface RewardVideoListener extends StandInVideoHandler.Listener {
}
