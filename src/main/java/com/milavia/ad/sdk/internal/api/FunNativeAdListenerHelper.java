/*
 * Keeps one Show record per ad, keyed by the ad object in a HashMap. startShow must run first for
 * an ad, since it records the slot id, the pid and the app listener that the later callbacks use.
 * Show and click pass the loader whether they happened before, while close passes no such flag.
 * destroy drops the record when the loader destroys the ad.
 */
package com.milavia.ad.sdk.internal.api;

import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.internal.api.config.Ssp;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes a native ad's show, click and close from the network to the loader and to the app
 * listener of the ad's latest show. The loader hears whether an event repeats for the ad; the app
 * listener hears every event.
 */
public class FunNativeAdListenerHelper<A> {
    public final ReporterPidLoader<?> loader;
    /**
     * Keyed by the ad's equals and hashCode; entries stay until destroy is called for the ad.
     */
    public final Map<A, Show> shows = new HashMap<>();

    public FunNativeAdListenerHelper(ReporterPidLoader<?> loader) {
        this.loader = loader;
    }

    /**
     * Called before the network shows the ad. channelListener is the network's own listener for
     * it, which the network holds; listener may be null (a show through the loader, whose caller
     * the loader tells itself).
     */
    public void startShow(A ad, String sid, Ssp.Pid pid, Object channelListener, FunAdInteractionListener listener, String... extra) {
        // Checked before showOf creates the entry, so the first startShow for an ad passes
        // repeated=false and later ones pass true.
        boolean repeated = shows.containsKey(ad);
        Show show = showOf(ad);
        show.sid = sid;
        show.pid = pid;
        // Replaces the listener of any earlier show, so events from then on reach only the latest
        // caller.
        show.listener = listener;
        loader.onShowStart(ad, repeated, extra);
    }

    public void onAdShow(A ad, String... extra) {
        Show show = showOf(ad);
        // Passes the flag before setting it: the first onAdShow gives the loader false, any later
        // one true.
        loader.onAdShow(ad, show.shown, extra);
        show.shown = true;
        if (show.listener != null) {
            // Reached only after startShow, which sets pid together with the listener.
            show.listener.onAdShow(show.sid, show.pid.ssp.type, show.pid.pid);
        }
    }

    public void onAdClick(A ad, String... extra) {
        Show show = showOf(ad);
        // Like onAdShow, the first click passes false and later clicks pass true.
        loader.onAdClicked(ad, show.clicked, extra);
        show.clicked = true;
        if (show.listener != null) {
            show.listener.onAdClicked(show.sid, show.pid.ssp.type, show.pid.pid);
        }
    }

    public void onAdClose(A ad, String... extra) {
        Show show = showOf(ad);
        // Close carries no repeat flag, and shown and clicked are kept, so a later reshow still
        // counts as repeated.
        loader.onAdClose(ad, extra);
        if (show.listener != null) {
            show.listener.onAdClose(show.sid);
        }
    }

    /** Forgets the ad, when the loader destroys it. */
    public void destroy(A ad) {
        shows.remove(ad);
    }

    /**
     * Creates and stores an empty record on a miss, so callbacks that come without startShow still
     * update flags, with a null listener.
     */
    private Show showOf(A ad) {
        Show show = shows.get(ad);
        if (show == null) {
            show = new Show();
            shows.put(ad, show);
        }
        return show;
    }

    /** The latest show of one ad. */
    public static class Show {
        public String sid;
        public Ssp.Pid pid;
        public FunAdInteractionListener listener;
        public boolean shown;
        public boolean clicked;
    }
}
