// Stand-in for the Lemon (alliance ssp) SDK: the parameters of one ad request, kept as given.
package com.alliance.ssp.ad.api;

public class SAAllianceAdParams {
    public String posId;
    public boolean mute;
    public String userId;
    public String extraInfo;
    public int adCount;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }
}
