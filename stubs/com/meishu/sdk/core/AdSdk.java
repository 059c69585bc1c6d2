/*
 * Stand-in for the Meishu SDK: its start, which keeps the app id and the app's privacy controller
 * of the config it was started with (none when the app gave none).
 */
package com.meishu.sdk.core;

import android.content.Context;

public class AdSdk {
    public static String appId;
    public static MSAdConfig.CustomController customController;

    public static void init(Context context, MSAdConfig config) {
        appId = config.appId;
        customController = config.customController;
    }
}
