/*
 * Adapts the app's compliance controller to Sigmob's WindCustomController by answering each
 * permission and device-data query through the wrapped controller. wrap returns null for a null
 * controller, so the SDK then gets no custom controller instead of one that throws on its first
 * call.
 */
package com.milavia.module.sig;

import android.location.Location;

import com.milavia.ad.sdk.compliance.FunAdComplianceCustomController;
import com.sigmob.windad.WindCustomController;

import java.util.Collections;
import java.util.List;

public final class SigCustomController extends WindCustomController {

    public final FunAdComplianceCustomController controller;

    public SigCustomController(FunAdComplianceCustomController controller) {
        this.controller = controller;
    }

    public static WindCustomController wrap(FunAdComplianceCustomController controller) {
        if (controller == null) return null;
        return new SigCustomController(controller);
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
    public boolean isCanUseOaid() {
        return controller.allowUseOaid();
    }

    /**
     * SIM operator access is governed by the same phone-state permission.
     */
    @Override
    public boolean isCanUseSimOperator() {
        return controller.allowUsePhoneState();
    }

    @Override
    public String getDevSimOperatorCode() {
        // Returns null when phone state is allowed and an empty string when it is not; no operator
        // code is supplied from here in either case.
        if (controller.allowUsePhoneState()) {
            return null;
        }
        return "";
    }

    @Override
    public String getDevSimOperatorName() {
        // Follows the same rule as the operator code: null when phone state is allowed, otherwise
        // an empty string.
        if (controller.allowUsePhoneState()) {
            return null;
        }
        return "";
    }

    @Override
    public boolean isCanUseAppList() {
        // The app list needs both the Sigmob policy consent and permission to read installed
        // packages.
        return controller.allowSigMobPolicy() && controller.allowReadInstalledPackages();
    }

    @Override
    public List getInstallPackageInfoList() {
        // Without package permission an immutable empty list is returned; with it the result is
        // null.
        if (!controller.allowReadInstalledPackages()) {
            return Collections.EMPTY_LIST;
        }
        return null;
    }
}
