// Stand-in for the Mintegral SDK: the ids of the request a callback belongs to.
package com.mbridge.msdk.out;

public class MBridgeIds {
    public final String placementId;
    public final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
