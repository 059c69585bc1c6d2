/*
 * Adapts the app's compliance controller to the OPPO SDK's MobCustomController. Every isCanUse
 * check, and alist, requires allowOppoPolicy together with the matching specific allowance. The
 * data getters return the controller's ad-specific values only when their allowance holds, and
 * otherwise return an empty string or null. of() wraps a non-null controller.
 */
package com.milavia.module.oppo;

import android.location.Location;

import com.milavia.ad.sdk.compliance.FunAdComplianceCustomController;
import com.heytap.msp.mobad.api.MobCustomController;

public final class OppoCustomController extends MobCustomController {

    public final FunAdComplianceCustomController controller;

    public OppoCustomController(FunAdComplianceCustomController controller) {
        this.controller = controller;
    }

    public static MobCustomController of(FunAdComplianceCustomController customController) {
        // A null controller yields null rather than a wrapper whose every call would throw
        // NullPointerException.
        if (customController == null) return null;
        return new OppoCustomController(customController);
    }

    // 是否允许SDK读取已安装应用列表
    @Override
    public boolean alist() {
        return controller.allowOppoPolicy() && controller.allowReadInstalledPackages();
    }

    // 允许SDK获取用户的androidId
    @Override
    public boolean isCanUseAndroidId() {
        return controller.allowOppoPolicy() && controller.allowAndroidId();
    }

    // 允许SDK获取用户的地理位置
    @Override
    public boolean isCanUseLocation() {
        return controller.allowOppoPolicy() && controller.allowReadLocation();
    }

    //是否允许SDK使用读取SD卡
    public boolean isCanUseWriteExternal() {
        return controller.allowOppoPolicy() && controller.allowWriteExternalStorage();
    }

    // 允许SDK获取用户mac
    public boolean isCanUseWifiState() {
        return controller.allowOppoPolicy() && controller.allowWifiState();
    }

    // 是否允许SDK使用手机硬件参数
    public boolean isCanUsePhoneState() {
        return controller.allowOppoPolicy() && controller.allowUsePhoneState();
    }

    @Override
    public String getAndroidId() {
        // The Android ID depends only on allowAndroidId, not on allowOppoPolicy; when denied, an
        // empty string is returned.
        if (controller.allowAndroidId()) {
            return controller.getAndroidIdForAd();
        } else {
            return "";
        }
    }

    @Override
    public LocationProvider getLocation() {
        // This reuses isCanUseLocation, so location needs both flags; it returns null when denied
        // or when the controller has no location.
        if (!isCanUseLocation()) {
            return null;
        }
        Location location = controller.getLocationForAd();
        if (location == null) {
            return null;
        }
        // The coordinates are copied once, so the provider keeps reporting this snapshot even if
        // the Location object changes later.
        final double lat = location.getLatitude();
        final double lon = location.getLongitude();
        return new LocationProvider() {
            @Override
            public double getLatitude() {
                return lat;
            }

            @Override
            public double getLongitude() {
                return lon;
            }
        };
    }

    // 获取IMEI信息
    @Override
    public String getDevImei() {
        // The IMEI requires both the phone-state allowance and the OPPO policy allowance.
        if (controller.allowUsePhoneState() && controller.allowOppoPolicy()) {
            return controller.getImeiForAd();
        } else {
            return "";
        }
    }

    // 获取Mac地址
    @Override
    public String getMacAddress() {
        // The MAC address depends only on allowWifiState.
        if (controller.allowWifiState()) {
            return controller.getMacAddressForAd();
        } else {
            return "";
        }
    }

}
