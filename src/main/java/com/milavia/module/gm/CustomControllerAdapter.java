/*
 * Adapts a FunAdComplianceCustomController to the TTCustomController type the ad SDK reads, so
 * each permission check and device-identifier query is forwarded to the wrapped controller. wrap
 * turns a null controller into a null result instead of an adapter. The constructor needs a
 * non-null controller, because every override dereferences it without a check. Location is the
 * only value that is converted rather than passed straight through.
 */
package com.milavia.module.gm;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.milavia.ad.sdk.compliance.FunAdComplianceCustomController;

import java.util.Map;

public final class CustomControllerAdapter extends TTCustomController {

    /**
     * Set once in the constructor and read by every override.
     */
    public final FunAdComplianceCustomController controller;

    public CustomControllerAdapter(FunAdComplianceCustomController controller) {
        this.controller = controller;
    }

    public static TTCustomController wrap(FunAdComplianceCustomController controller) {
        return controller == null ? null : new CustomControllerAdapter(controller);
    }

    @Override
    public boolean isCanUseWifiState() {
        return controller.allowWifiState();
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return controller.allowWriteExternalStorage();
    }

    @Override
    public boolean isCanUseLocation() {
        return controller.allowReadLocation();
    }

    @Override
    public LocationProvider getTTLocation() {
        // getLocationForAd is called up to three times: once for the null check and once each for
        // latitude and longitude. Its latitude and longitude are copied into a new TTLocation, and
        // a null location gives null.
        return controller.getLocationForAd() == null ? null
                : new TTLocation(controller.getLocationForAd().getLatitude(), controller.getLocationForAd().getLongitude());
    }

    @Override
    public boolean isCanUsePhoneState() {
        return controller.allowUsePhoneState();
    }

    @Override
    public String getDevImei() {
        return controller.getImeiForAd();
    }

    @Override
    public boolean isCanUseAndroidId() {
        return controller.allowAndroidId();
    }

    @Override
    public String getAndroidId() {
        return controller.getAndroidIdForAd();
    }

    @Override
    public String getDevOaid() {
        return controller.getOaidForAd();
    }

    @Override
    public IMediationPrivacyConfig getMediationPrivacyConfig() {
        return controller.getMediationPrivacyConfig();
    }

    @Override
    public String getMacAddress() {
        return controller.getMacAddressForAd();
    }

    @Override
    public Map userPrivacyConfig() {
        // The raw Map from the controller is returned as is.
        return controller.userPrivacyConfig();
    }
}
