// Stand-in for the Mintegral SDK: hands out the one SDK object, which keeps (weakly) the Activity
// that full screen ads are shown over. Nothing else is kept; no network traffic.
package com.mbridge.msdk.out;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }

    public static class MBridgeSDK {
        public WeakReference<Activity> dialogActivity;

        public void updateDialogWeakActivity(WeakReference<Activity> activity) {
            dialogActivity = activity;
        }
    }
}
