// Stand-in for the Sigmob SDK: the privacy controller an app hands to the SDK at start
// (WindAdSdk.init), which the real SDK asks what it may read and which values to use. The
// stand-in only keeps it and asks it nothing.
package com.sigmob.windad;

import android.content.pm.PackageInfo;
import android.location.Location;

import java.util.List;

public abstract class WindCustomController {
    public abstract boolean isCanUseLocation();

    public abstract Location getLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract String getDevImei();

    public abstract boolean isCanUseAndroidId();

    public abstract String getAndroidId();

    public abstract String getDevOaid();

    public abstract boolean isCanUseOaid();

    public abstract boolean isCanUseSimOperator();

    public abstract String getDevSimOperatorCode();

    public abstract String getDevSimOperatorName();

    public abstract boolean isCanUseAppList();

    public abstract List<PackageInfo> getInstallPackageInfoList();
}
