/*
 * Stand-in for the Meishu SDK: what its reward, interstitial and full-screen ads share. Not an SDK type.
 * - A load (the XxxEventLoader's loadAd) answers later on the main looper (answer below). It fails
 *   with onLoadFail(AdError(NO_FILL, "no fill")) when the pid is null, empty or contains "nofill";
 *   otherwise it calls onLoadSuccess(ad) and then onRenderSuccess(ad).
 * - The ad keeps its loader (field "ad", which keeps the request in "adSlot": the project's rippers
 *   read them under these names) and its data: a request id and the ecpm that a test put in
 *   StandInAd.ecpm before the load (null when none). The load fills the request with the material
 *   that a test put in StandInAd.material before the load (none when none).
 * - showAd reports the exposure at once; the SDK shows its own screen, so no view is added. The ad
 *   is then in StandInAd.showing, and click() and close() do what a user would do on that screen.
 */
package com.meishu.sdk.core.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdError;

public abstract class StandInAd {
    private static final int NO_FILL = 204;
    /** Set by a test: the ecpm of the ads the next loads give. */
    public static String ecpm;
    /** Set by a test: the material (BaseAdSlot's fields) of the ads the next loads give. */
    public static BaseAdSlot material;
    /** The ad last shown. */
    public static StandInAd showing;
    private static int requests;

    private final AdData data;
    private InteractionListener interactionListener;

    protected StandInAd(MsAdSlot slot) {
        data = new AdData(slot.getPid() + "-" + (++requests), ecpm);
        if (material != null) {
            slot.title = material.title;
            slot.desc = material.desc;
            slot.iconUrl = material.iconUrl;
            slot.appName = material.appName;
            slot.packageName = material.packageName;
            slot.video_cover = material.video_cover;
            slot.h5Url = material.h5Url;
            slot.deep_link = material.deep_link;
            slot.imageUrls = material.imageUrls;
        }
    }

    /** What the three load listeners hear (each is one of these). */
    public interface LoadListener {
        void onLoadSuccess(Object ad);

        void onRenderSuccess(Object ad);

        void onLoadFail(AdError error);

        void onAdFail(Object ad, AdError error, int eventType);
    }

    /** A loader's answer to the load of ad, by the fill rule above. */
    public static void answer(final MsAdSlot slot, final LoadListener listener, final StandInAd ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String pid = slot.getPid();
                if (pid == null || pid.isEmpty() || pid.contains("nofill")) {
                    listener.onLoadFail(new AdError(NO_FILL, "no fill"));
                    return;
                }
                listener.onLoadSuccess(ad);
                listener.onRenderSuccess(ad);
            }
        });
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
