/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: what the mediation layer tells of one network ad:
 * the network (sdk name), its slot, its eCPM (in cents, raw and with the mediation's coefficient)
 * and the ids of its request. A test gives the values.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
    public String sdkName;
    public String slotId;
    public double ecpm;
    public double coefficientEcpm;
    public String requestId;
    public int biddingType;
    public String subRitType;
    public String extraId;

    public MediationAdEcpmInfo(String sdkName, String slotId, double ecpm, double coefficientEcpm) {
        this.sdkName = sdkName;
        this.slotId = slotId;
        this.ecpm = ecpm;
        this.coefficientEcpm = coefficientEcpm;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getSlotId() {
        return slotId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public double getCoefficientEcpm() {
        return coefficientEcpm;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public String getSubRitType() {
        return subRitType;
    }

    public String getExtraId() {
        return extraId;
    }
}
