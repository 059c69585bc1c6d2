// Stand-in for the Mintegral SDK: the developer shown for an app ad. Like CampaignEx, which carries
// it, nothing in the stand-in creates one; the field is set by whoever builds it.
package com.mbridge.msdk.out;

public class ApkDisplayInfo {
    public String devName;

    public String getDevName() {
        return devName;
    }
}
