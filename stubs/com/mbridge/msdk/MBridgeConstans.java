// Stand-in for the Mintegral SDK: the key under which an interstitial request map carries the
// placement id.
package com.mbridge.msdk;

public class MBridgeConstans {
    public static final String PLACEMENT_ID = "placement_id";
}
