/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: how one network of the mediation answered a load
 * (its name and error). A test gives the values.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdLoadInfo {
    private final String adnName;
    private final int errCode;
    private final String errMsg;

    public MediationAdLoadInfo(String adnName, int errCode, String errMsg) {
        this.adnName = adnName;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getAdnName() {
        return adnName;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
