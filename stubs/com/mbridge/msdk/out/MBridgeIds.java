// Stand-in for the Mintegral SDK: the ids of the request a callback belongs to; the stand-in keeps
// the unit id, by which a load is filled or not.
package com.mbridge.msdk.out;

public class MBridgeIds {
    public final String unitId;

    public MBridgeIds(String unitId) {
        this.unitId = unitId;
    }
}
