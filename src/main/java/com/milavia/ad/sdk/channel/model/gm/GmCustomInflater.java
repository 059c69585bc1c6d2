package com.milavia.ad.sdk.channel.model.gm;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.milavia.ad.sdk.CustomInflater;

/**
 * The CustomInflater a GM feed ad is shown with: besides the app's layout and its click and
 * creative views, it gives the binder that names the layout's views to the SDK.
 */
public abstract class GmCustomInflater extends CustomInflater {

    /**
     * isLarge: the ad is of a large image mode (5, 15 or 166).
     */
    public abstract MediationViewBinder getGmBinder(boolean isLarge);
}
