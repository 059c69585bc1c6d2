// Stand-in for the OPPO ad SDK: MobCustomController is the app's answer to what device data the SDK may use.
// The stand-in SDK only keeps it (InitParams); it reads no device data.
package com.heytap.msp.mobad.api;

public abstract class MobCustomController {

    public abstract boolean alist();

    public abstract boolean isCanUseAndroidId();

    public abstract boolean isCanUseLocation();

    public abstract String getAndroidId();

    public abstract LocationProvider getLocation();

    public abstract String getDevImei();

    public abstract String getMacAddress();

    public interface LocationProvider {
        double getLatitude();

        double getLongitude();
    }
}
