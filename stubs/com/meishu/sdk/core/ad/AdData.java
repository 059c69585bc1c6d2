/*
 * Stand-in for the Meishu SDK: what an ad's getData() answers, the request id and the price (ecpm,
 * a string as the ad server sends it).
 */
package com.meishu.sdk.core.ad;

public class AdData {
    private final String reqId;
    private final String ecpm;

    public AdData(String reqId, String ecpm) {
        this.reqId = reqId;
        this.ecpm = ecpm;
    }

    public String getReqId() {
        return reqId;
    }

    public String getEcpm() {
        return ecpm;
    }
}
