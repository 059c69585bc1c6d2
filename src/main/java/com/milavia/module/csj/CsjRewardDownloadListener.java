/*
 * Receives the SDK's download callbacks for the app a reward video offers and turns each one into
 * a log line. Active and paused progress is logged as current bytes before total bytes. A failure
 * logs at error level and every other event at debug level. The button passed in is only stored
 * and is not read by any callback.
 */
package com.milavia.module.csj;

import android.widget.Button;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

/**
 * Logs the download of the app a reward video offers. The button is where an ad in the app's
 * layout would show the state; a reward video shows its own screen, so its loader gives none.
 */
public class CsjRewardDownloadListener implements TTAppDownloadListener {
    public final Button button;

    public CsjRewardDownloadListener(Button button) {
        this.button = button;
    }

    @Override
    public void onIdle() {
        LogPrinter.d();
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // The arguments are reordered so that the current count comes first: 300 of 1000 bytes
        // logs as "300/1000".
        LogPrinter.d("onDownloadActive %d/%d %s", currBytes, totalBytes, appName);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        LogPrinter.d("onDownloadPaused %d/%d %s", currBytes, totalBytes, appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        LogPrinter.e("CsjRewardDownloadListener onDownloadFailed " + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        LogPrinter.d("onDownloadFinished %s", appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogPrinter.d("onInstalled %s", appName);
    }
}
