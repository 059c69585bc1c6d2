/*
 * Reads the GM mediation plugin version from the Pangle ad manager each time it is asked.
 */
package com.milavia.module.gm;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * The version of the GM mediation plugin, reported with each GM event.
 */
public class GmPluginInfo {

    public static String getPluginVersion() {
        return TTAdSdk.getAdManager().getPluginVersion();
    }
}
