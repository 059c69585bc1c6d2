/*
 * Two shared singletons: CALL_BACK_AWARE forwards show errors to an optional listener, and
 * STRATEGY_MANAGER checks a platform type against three forbidden lists.
 */
package com.milavia.ad.sdk.internal.api.flavor;

import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdSdkInner;

import java.util.Map;

/**
 * How this build of the library delivers errors to the app and decides which platforms may load.
 */
public class Flavors {
    public static final CallBackAware CALL_BACK_AWARE = new CallBackAware();
    public static final StrategyManager STRATEGY_MANAGER = new StrategyManager();

    public static class CallBackAware {
        /** Tells the app listener, if any, that a show failed. */
        public void onAdError(FunAdInteractionListener listener, String sid, String sspType, String pid, Map<String, String> errInfo) {
            // With no listener, e.g. a native ad shown without onNativeShow, the error is dropped.
            if (listener != null) {
                listener.onAdError(sid, sspType, pid, errInfo);
            }
        }
    }

    public static class StrategyManager {
        public static final int STATUS_FORBIDDEN_PLATFORM = 1;

        /** 0 when the platform may load, else why not. */
        public int checkForbidStatus(String sspType, String pid) {
            // A platform is forbidden when its type is in the config's list or in either list
            // FunAdSdkInner returns; the pid argument plays no part.
            if (FunAdSdkInner.getFunAdConfig().forbiddenPlatforms.contains(sspType)
                    || FunAdSdkInner.getForbiddenPlatforms().contains(sspType)
                    || FunAdSdkInner.getForbiddenPlatformsForApp().contains(sspType)) {
                return STATUS_FORBIDDEN_PLATFORM;
            }
            return 0;
        }
    }
}
