/*
 * Sends events to a URL as JSON POST bodies on one shared background thread. The two convenience
 * forms build a JSONObject and pass it to the JSON form, which queues a task that copies the
 * properties, adds the event name and posts; failures are only logged.
 */
package com.milavia.sdk;

import com.milavia.ad.sdk.internal.api.http.PostRequest;
import com.milavia.ad.sdk.internal.api.http.RequestParams;
import com.milavia.ad.sdk.internal.api.reporter.Reporter;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts each event as a JSON object to the reporter's URL, off the calling thread.
 */
public class ReporterImpl implements Reporter {
    /**
     * Static and single-threaded, so events from every instance are posted one at a time, in the
     * order they were queued.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final String url;
    private final boolean logEnabled;

    public ReporterImpl(String url, boolean logEnabled) {
        this.url = url;
        this.logEnabled = logEnabled;
    }

    @Override
    public void logEvent(String sessionId, String event, Object adID) {
        try {
            logEvent(event, new JSONObject().put("sid", sessionId).put("adId", adID));
        } catch (JSONException e) {
            LogPrinter.e(e);
        }
    }

    @Override
    public void logEvent(String event, Map<String, Object> properties) {
        logEvent(event, new JSONObject(properties));
    }

    @Override
    public void logEvent(String event, JSONObject properties) {
        executor.execute(() -> {
            try {
                // Posting a copy leaves the caller's object untouched; an "event" key already in
                // properties is overwritten by the event name.
                JSONObject body = new JSONObject(properties.toString()).put("event", event);
                int code = new PostRequest(url, new RequestParams(body)).perform().getResponseCode();
                if (logEnabled) {
                    LogPrinter.d("report %s: %d", event, code);
                }
            } catch (Exception e) {
                LogPrinter.e(e);
            }
        });
    }
}
