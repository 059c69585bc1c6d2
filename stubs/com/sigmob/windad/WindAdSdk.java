// Stand-in for the Sigmob SDK: its start, which keeps the app id and the app's privacy
// controller, and what a test gives the next loads (their eCPM and material; none by default).
package com.sigmob.windad;

import com.sigmob.sdk.base.models.rtb.MaterialMeta;

public class WindAdSdk {
    public static String appId;
    public static WindCustomController customController;
    /** eCPM in fen of the ads loaded from now on; a test sets it. */
    public static String ecpm;
    /** Material of the ads loaded from now on; a test sets it. */
    public static MaterialMeta material;

    public static void init(String appId, WindCustomController customController) {
        WindAdSdk.appId = appId;
        WindAdSdk.customController = customController;
    }
}
