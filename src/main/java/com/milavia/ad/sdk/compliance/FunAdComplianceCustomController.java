/*
 * Base class the app extends to decide what each platform SDK may collect. Every allow method
 * returns true and every value getter returns null, so a subclass overrides only what it restricts
 * or supplies. The instance reaches the platforms through FunAdChannelsModuleConfig.
 */
package com.milavia.ad.sdk.compliance;

import android.location.Location;

import java.util.Map;

/**
 * The app's privacy choices, handed to every platform SDK. Each method answers what the SDK may read
 * by itself (allow*) or gives the value the app chose to share instead (get*ForAd). By default the
 * SDKs may read everything and the app gives no values; override what the app decides otherwise.
 */
public abstract class FunAdComplianceCustomController {

    public boolean allowReadLocation() {
        return true;
    }

    /**
     * Null means the app supplies no location of its own.
     */
    public Location getLocationForAd() {
        return null;
    }

    /**
     * Paired with getImeiForAd, which supplies a value when reading is refused.
     */
    public boolean allowUsePhoneState() {
        return true;
    }

    public String getImeiForAd() {
        return null;
    }

    public boolean allowAndroidId() {
        return true;
    }

    public String getAndroidIdForAd() {
        return null;
    }

    public boolean allowUseOaid() {
        return true;
    }

    public String getOaidForAd() {
        return null;
    }

    public boolean allowUseMacAddress() {
        return true;
    }

    public String getMacAddressForAd() {
        return null;
    }

    /**
     * These booleans have no value getter to go with them.
     */
    public boolean allowWifiState() {
        return true;
    }

    public boolean allowUseNetworkState() {
        return true;
    }

    public boolean allowWriteExternalStorage() {
        return true;
    }

    public boolean allowReadInstalledPackages() {
        return true;
    }

    public boolean allowUseMessage() {
        return true;
    }

    /** Whether the Meishu SDK may run at all. */
    public boolean allowMeiShuPolicy() {
        return true;
    }

    /** Whether the Sigmob SDK may run at all. */
    public boolean allowSigMobPolicy() {
        return true;
    }

    /** Whether the OPPO SDK may run at all. */
    public boolean allowOppoPolicy() {
        return true;
    }

    /**
     * The GM (mediation) SDK's privacy config object, of that SDK's own type; generic so that this
     * class does not depend on the GM SDK.
     */
    public <T> T getMediationPrivacyConfig() {
        return null;
    }

    /** Extra privacy keys for the GM SDK. */
    public Map<String, Object> userPrivacyConfig() {
        // Null by default, meaning no extra keys.
        return null;
    }
}
