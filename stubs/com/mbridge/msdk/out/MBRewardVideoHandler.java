// Stand-in for the Mintegral SDK: a reward video of the given placement and unit. It loads, shows
// and is played as StandInVideoHandler says (complete(), the video played to its end, earns the
// reward); setRewardPlus changes nothing here.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler extends StandInVideoHandler {
    /** The ad whose screen is open: the one the user can click, watch and close. */
    public static MBRewardVideoHandler showing;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        super(unitId);
    }

    public void setRewardPlus(boolean rewardPlus) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        setListener(listener);
    }

    @Override
    protected void setShowing(boolean on) {
        showing = on ? this : null;
    }
}
