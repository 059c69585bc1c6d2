// Stand-in for the Mintegral SDK: the developer shown for an app ad.
package com.mbridge.msdk.out;

public class ApkDisplayInfo {
    private final String devName;

    public ApkDisplayInfo(String devName) {
        this.devName = devName;
    }

    public String getDevName() {
        return devName;
    }
}
