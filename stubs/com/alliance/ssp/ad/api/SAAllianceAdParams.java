// Stand-in for the Lemon (alliance ssp) SDK: the parameters of one ad request. The stand-in keeps the
// pos id, by which a load is filled or not; the other settings change nothing here.
package com.alliance.ssp.ad.api;

public class SAAllianceAdParams {
    public String posId;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setMute(boolean mute) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setAdCount(int adCount) {
    }
}
