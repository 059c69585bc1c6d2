/*
 * Stand-in for the Meishu SDK: the SDK config, built with its Builder from the app id and the
 * CustomController, through which an app answers what the SDK may read on the device. The base
 * answers allow everything and share no values.
 */
package com.meishu.sdk.core;

import android.location.Location;

import com.bytedance.sdk.openadsdk.LocationProvider;

/**
 * Builder sets fields on one MSAdConfig in place, and build() returns that same object, so a
 * setter called after build() still changes it; AdSdk.init then copies its app id and controller.
 */
public class MSAdConfig {
    String appId;
    CustomController customController;

    public static class Builder {
        private final MSAdConfig config = new MSAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setCustomController(CustomController customController) {
            config.customController = customController;
            return this;
        }

        public MSAdConfig build() {
            return config;
        }
    }

    public static class CustomController {

        public boolean isCanUseWifiState() {
            return true;
        }

        public LocationProvider getTTLocation() {
            return null;
        }

        public boolean isCanUseLocation() {
            return true;
        }

        public Location getLocation() {
            return null;
        }

        public boolean isCanUsePhoneState() {
            return true;
        }

        public String getDevImei() {
            return null;
        }

        public String getOaid() {
            return null;
        }

        public boolean isCanUseAndroidId() {
            return true;
        }

        public String getAndroidId() {
            return null;
        }

        public boolean isCanUsePermissionRecordAudio() {
            return true;
        }

        public boolean canReadInstalledPackages() {
            return true;
        }

        public boolean isCanUseImsi() {
            return true;
        }

        public boolean isCsjUsePhoneState() {
            return true;
        }

        public String getMacAddress() {
            return null;
        }

        public boolean canUseMacAddress() {
            return true;
        }

        public boolean canUseStoragePermission() {
            return true;
        }

        public boolean canUseNetworkState() {
            return true;
        }
    }
}
