/*
 * Answers the Meishu SDK's privacy and device-data questions by delegating each one to the app's
 * compliance controller. create returns null instead of wrapping a null controller.
 */
package com.milavia.module.meishu;

import android.location.Location;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.milavia.ad.sdk.compliance.FunAdComplianceCustomController;
import com.meishu.sdk.core.MSAdConfig;

public final class MeishuCustomController extends MSAdConfig.CustomController {
    /**
     * Every override reads this controller on each call, so answers follow its current state
     * rather than a snapshot.
     */
    public final FunAdComplianceCustomController controller;

    public static MSAdConfig.CustomController create(FunAdComplianceCustomController controller) {
        return controller == null ? null : new MeishuCustomController(controller);
    }

    public MeishuCustomController(FunAdComplianceCustomController controller) {
        this.controller = controller;
    }

    @Override
    public boolean isCanUseWifiState() {
        return controller.allowWifiState();
    }

    @Override
    public LocationProvider getTTLocation() {
        // Gives null when no location is available. Otherwise the latitude and longitude are
        // copied into a TTLocation.
        if (controller.getLocationForAd() == null) {
            return null;
        }
        return new TTLocation(controller.getLocationForAd().getLatitude(),
                controller.getLocationForAd().getLongitude());
    }

    @Override
    public boolean isCanUseLocation() {
        return controller.allowReadLocation();
    }

    @Override
    public Location getLocation() {
        return controller.getLocationForAd();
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
    public String getOaid() {
        return controller.getOaidForAd();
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
    public boolean isCanUsePermissionRecordAudio() {
        // The record-audio question is answered by allowUseMessage.
        return controller.allowUseMessage();
    }

    @Override
    public boolean canReadInstalledPackages() {
        // Both policies must allow it; if either returns false, reading installed packages is
        // denied.
        return controller.allowMeiShuPolicy() && controller.allowReadInstalledPackages();
    }

    @Override
    public boolean isCanUseImsi() {
        // IMSI access and isCsjUsePhoneState both reuse the phone-state permission. Turning off
        // allowUsePhoneState therefore turns off all three answers.
        return controller.allowUsePhoneState();
    }

    @Override
    public boolean isCsjUsePhoneState() {
        return controller.allowUsePhoneState();
    }

    @Override
    public String getMacAddress() {
        return controller.getMacAddressForAd();
    }

    @Override
    public boolean canUseMacAddress() {
        return controller.allowUseMacAddress();
    }

    @Override
    public boolean canUseStoragePermission() {
        return controller.allowWriteExternalStorage();
    }

    @Override
    public boolean canUseNetworkState() {
        return controller.allowUseNetworkState();
    }

}
