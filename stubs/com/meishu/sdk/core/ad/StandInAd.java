/*
 * Stand-in for the Meishu SDK: what its reward, interstitial and full-screen ads share. Not an SDK type.
 * - A load (the XxxEventLoader's loadAd) answers later on the main looper. It fails with
 *   onLoadFail(AdError(NO_FILL, "no fill")) when the pid is null, empty or contains "nofill";
 *   otherwise it calls onLoadSuccess(ad) and then onRenderSuccess(ad).
 * - The ad keeps its loader (field "ad", which keeps the request in "adSlot") and its data: a request
 *   id and the ecpm that a test put in StandInAd.ecpm before the load (null when none).
 * - showAd reports the exposure at once; the SDK shows its own screen, so no view is added. The ad
 *   is then in StandInAd.showing, and click() and close() do what a user would do on that screen.
 */
package com.meishu.sdk.core.ad;

import android.app.Activity;

import com.meishu.sdk.core.loader.InteractionListener;

public abstract class StandInAd {
    public static final int NO_FILL = 204;
    /** Set by a test: the ecpm of the ads the next loads give. */
    public static String ecpm;
    /** The ad last shown. */
    public static StandInAd showing;
    private static int requests;

    private final AdData data;
    private InteractionListener interactionListener;

    protected StandInAd(MsAdSlot slot) {
        data = new AdData(slot.getPid() + "-" + (++requests), ecpm);
    }

    /** The fill rule of the loaders (see above). */
    public static boolean fills(MsAdSlot slot) {
        String pid = slot.getPid();
        return pid != null && !pid.isEmpty() && !pid.contains("nofill");
    }

    public AdData getData() {
        return data;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void showAd(Activity activity) {
        showing = this;
        interactionListener.onAdExposure();
    }

    public void click() {
        interactionListener.onAdClicked();
    }

    public void close() {
        interactionListener.onAdClosed();
    }
}
