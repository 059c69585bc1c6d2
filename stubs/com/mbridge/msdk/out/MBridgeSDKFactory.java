// Stand-in for the Mintegral SDK: hands out the one SDK object. The Activity it is told to show
// full screen ads over changes nothing here (the stand-in opens no screen); no network traffic.
package com.mbridge.msdk.out;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }

    public static class MBridgeSDK {
        public void updateDialogWeakActivity(WeakReference<Activity> activity) {
        }
    }
}
