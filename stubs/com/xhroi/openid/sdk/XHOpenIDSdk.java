// Stand-in for the XHOpenID SDK: getOaid answers later on the main looper with the device's OAID,
// which is oaid: null, as on a device that has none, unless a test sets it.
package com.xhroi.openid.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XHOpenIDSdk {
    public static String oaid;

    public interface OaidCallback {
        void onOaid(String oaid);
    }

    public static void getOaid(Context context, OaidCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onOaid(oaid));
    }
}
