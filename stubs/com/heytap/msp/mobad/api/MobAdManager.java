// Stand-in for the OPPO ad SDK (com.heytap.msp.mobad): MobAdManager keeps the app id and InitParams that
// init was given and answers the init listener later on the main looper: onFailed for an empty app id,
// else onSuccess. It also holds the price (fen) that every loaded stand-in ad reports, which only a test sets.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    /** ECPM in fen reported by the ads loaded from now on; set by a test. */
    public static int testEcpm;

    public String appId;
    public InitParams initParams;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, final String appId, InitParams initParams, final IInitListener listener) {
        this.appId = appId;
        this.initParams = initParams;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onFailed("empty app id");
                } else {
                    listener.onSuccess();
                }
            }
        });
    }
}
