// Stand-in for the Lemon (alliance ssp) SDK: the data of a native ad, read by a ripper through SDK internals
// that the stand-in does not have.
package com.alliance.ssp.ad.bean;

public class SAAllianceAdData {
    private Material material;

    public Material getMaterial() {
        return material;
    }
}
