// Stand-in for the Lemon (alliance ssp) SDK: hears the exposure and clicks of a native feed ad.
package com.alliance.ssp.ad.api;

public interface NMNativeADEventListener {
    void onAdExposed();

    void onAdClicked();
}
