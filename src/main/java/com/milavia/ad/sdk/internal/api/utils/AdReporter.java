/*
 * Builds one JSON object for each ad event and passes it, with the event name, to a Reporter that
 * all instances share. The object holds the reporter's pid, type and ssp, the load's lid, the
 * session's sid and version, the caller's extras and the subclass's onReport fields. The Reporter
 * is built the first time an event finds a report url in the config, and it is kept from then on.
 */
package com.milavia.ad.sdk.internal.api.utils;

import android.util.Pair;

import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.internal.api.SidSessionMeta;
import com.milavia.ad.sdk.internal.api.reporter.Reporter;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Sends the events of one pid's ads to the report url of the config (only logs them when none is
 * set). Subclasses add the platform's fields of an ad in onReport.
 */
public abstract class AdReporter<A> {
    /**
     * Shared by every AdReporter. It is set once under getReporter's lock and never replaced, even
     * if the url in the config later changes.
     */
    private static Reporter sReporter;

    public final String mPid;
    public final String mType;
    public final String mSspType;

    public AdReporter(String pid, String type, String sspType) {
        this.mPid = pid;
        this.mType = type;
        this.mSspType = sspType;
    }

    /**
     * Fields of ad for event, or null for none. ad is null for events without an ad (e.g. "ld_err").
     */
    public abstract List<? extends Pair<String, ?>> onReport(A ad, String event);

    /**
     * Keys are put in this order: common fields, then extras, then onReport fields. A later source
     * overwrites an earlier one on the same key, so extras holding "pid" replace mPid. A null
     * value, such as a null lid, leaves that key out. If a put throws, the remaining fields are
     * skipped, but the event is still sent with what was already added.
     */
    public void recordEvent(String event, A ad, String lid, SidSessionMeta meta, Map<String, ?> extras) {
        JSONObject json = new JSONObject();
        try {
            json.put("pid", mPid);
            json.put("type", mType);
            json.put("ssp", mSspType);
            json.put("lid", lid);
            if (meta != null) {
                json.put("sid", meta.sid);
                json.put("ver", meta.version);
            }
            if (extras != null) {
                for (Map.Entry<String, ?> e : extras.entrySet()) {
                    json.put(e.getKey(), e.getValue());
                }
            }
            List<? extends Pair<String, ?>> fields = onReport(ad, event);
            if (fields != null) {
                for (Pair<String, ?> p : fields) {
                    json.put(p.first, p.second);
                }
            }
        } catch (Exception e) {
            LogPrinter.e(e);
        }
        Reporter reporter = getReporter();
        if (reporter != null) {
            reporter.logEvent(event, json);
        } else {
            LogPrinter.d("report %s %s", event, json);
        }
    }

    public void recordWebViewClick(String url, String lid, SidSessionMeta meta) {
        // The event has no ad, so onReport receives null for it.
        recordEvent("web_clk", null, lid, meta, Collections.singletonMap("url", url));
    }

    private static synchronized Reporter getReporter() {
        String url = FunAdSdkInner.getFunAdConfig().reportUrl;
        // Because the method is synchronized, concurrent events build only one Reporter. While the
        // url is null, this returns null and recordEvent only logs.
        if (sReporter == null && url != null) {
            sReporter = new Reporter.Builder().setUrl(url).build();
        }
        return sReporter;
    }
}
