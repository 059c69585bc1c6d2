/*
 * Shows the web page passed in the intent and reports its events through the callback found by
 * placement id plus token. A tapped link is sent as "ta_click" and also handed to the
 * EventRegistry entry's loader. When the intent carries "bid", the show success or show error is
 * sent from here. When the activity really finishes, "ta_close" is sent and the token's registry
 * entry is removed.
 */
package com.milavia.ad.sdk.channel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.milavia.module.ta.AdCache;
import com.milavia.module.ta.AdRequest;
import com.milavia.module.ta.EventRegistry;
import com.milavia.module.ta.ReportCallback;

/**
 * Landing page of a TA ad: shows "webUrl" in a WebView. The dialog opens it after a tap, having
 * reported the show and the click itself; on the web path (which also passes "bid") the page is the
 * ad, so the show is reported here. Links tapped in the page are reported as clicks, and the close
 * when the page is finished.
 */
public class TAWebActivity extends Activity {
    /**
     * 0 when the intent has no "token"; used both in the callback key and for EventRegistry
     * lookups.
     */
    public long token;
    /**
     * Null when nothing is registered under the key; send then does nothing.
     */
    public ReportCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = getIntent().getLongExtra("token", 0L);
        // The intent must carry "scene", because its placement id is read without a null check.
        AdRequest scene = (AdRequest) getIntent().getSerializableExtra("scene");
        // The same key InterstitialEvent registered its callback under.
        callback = AdCache.getInstance().get(scene.getPlacementId() + token);
        // Only the presence of "bid" matters, not its value.
        boolean isAd = getIntent().hasExtra("bid");

        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Sent before the registry lookup, so the callback hears the click even when no
                // entry exists for the token.
                send("ta_click");
                EventRegistry.Entry entry = EventRegistry.find(token);
                if (entry != null) {
                    entry.loader.reportWebViewClick(entry.event, url);
                }
                // Returning false lets the WebView itself load the tapped URL in this same page.
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors are reported only on the web path, where the page is the ad.
                if (isAd) {
                    send("ta_show_error");
                }
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
        if (isAd) {
            // Sent right after loading starts, without waiting for the page to finish; a later
            // load error still sends "ta_show_error".
            send("ta_show_success");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when the activity is destroyed without finishing, such as on a configuration
        // change, so close is not reported and the registry entry stays for the recreated
        // activity.
        if (isFinishing()) {
            send("ta_close");
            EventRegistry.unregister(token);
        }
    }

    public void send(String event) {
        if (callback != null) {
            callback.send(event);
        }
    }
}
