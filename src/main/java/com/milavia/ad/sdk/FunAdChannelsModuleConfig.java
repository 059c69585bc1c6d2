/*
 * Carries one compliance controller meant for every platform. Its static lookup finds it among the
 * per-platform configs by type alone, so the key it is stored under does not matter.
 */
package com.milavia.ad.sdk;

import com.milavia.ad.sdk.compliance.FunAdComplianceCustomController;

import java.util.Map;

/**
 * One config shared by all platforms: the app's compliance controller. Put it in
 * {@link FunAdConfigInner#moduleConfigMap} under any key; it then wins over per-platform configs.
 */
public class FunAdChannelsModuleConfig extends ModuleAdConfig {
    public final FunAdComplianceCustomController complianceCustomController;

    public FunAdChannelsModuleConfig(FunAdComplianceCustomController complianceCustomController) {
        this.complianceCustomController = complianceCustomController;
    }

    /**
     * Scans the map's values and returns the first instance found, or null when there is none or
     * the map is empty. With a HashMap holding several instances, which one is returned depends on
     * iteration order.
     */
    public static FunAdChannelsModuleConfig fromModuleConfigMap(Map<String, ModuleAdConfig> moduleConfigMap) {
        for (ModuleAdConfig config : moduleConfigMap.values()) {
            if (config instanceof FunAdChannelsModuleConfig) {
                return (FunAdChannelsModuleConfig) config;
            }
        }
        return null;
    }
}
