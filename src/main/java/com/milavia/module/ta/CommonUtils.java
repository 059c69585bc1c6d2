/*
 * Small static checks for the TA module: whether an activity can still host UI, and the active
 * network's connection type as a number.
 */
package com.milavia.module.ta;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class CommonUtils {

    /**
     * An activity can host a dialog only while it is not finishing or destroyed.
     */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * OpenRTB connection type of the active network: 1 ethernet, 2 wifi, 3 cellular, 0 unknown or none.
     */
    public static int getConnectionType(Context context) {
        // No active network gives null, which returns 0 just as a network that is still connecting
        // does. A connected wifi link gives 2.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return 1;
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_MOBILE:
                return 3;
            default:
                return 0;
        }
    }
}
