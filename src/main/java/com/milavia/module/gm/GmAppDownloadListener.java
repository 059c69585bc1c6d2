/*
 * Mirrors the download lifecycle reported by the ad SDK onto an optional button's label, moving
 * from download through progress and install to open, and logs each callback. Every label update
 * is skipped when the button is null, so a listener built with null only logs. Progress text comes
 * from the byte counts passed to the active and paused callbacks.
 */
package com.milavia.module.gm;

import android.content.Context;
import android.widget.Button;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.milavia.ad.sdk.R;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

public class GmAppDownloadListener implements TTAppDownloadListener {
    /**
     * Label target rewritten on each callback; may be null, and being public and non-final it can
     * be replaced after construction.
     */
    public Button button;

    public GmAppDownloadListener(Button button) {
        this.button = button;
    }

    /**
     * Formats a percentage as "n/100" into the downloading string, e.g. 250 of 1000 bytes gives
     * "25/100"; long division truncates, and a total of 0 uses the no-progress string instead of
     * dividing by zero.
     */
    public final String getProgressText(Context context, long total, long current) {
        if (total == 0) {
            return context.getString(R.string.fun_ad_interaction_type_downloading_without_progress);
        }
        String progressPercent = String.format("%s/100", current * 100 / total);
        return context.getString(R.string.fun_ad_interaction_type_downloading, progressPercent);
    }

    @Override
    public void onIdle() {
        // Idle puts the label back to the plain download text.
        LogPrinter.e("GmAppDownloadListener 点击图片开始下载");
        if (button != null) {
            button.setText(R.string.fun_ad_interaction_type_download);
        }
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        LogPrinter.d("GmAppDownloadListener 下载中，点击图片暂停");
        if (button != null) {
            button.setText(getProgressText(button.getContext(), totalBytes, currBytes));
        }
    }

    /**
     * Paused shows the same progress text as active, so the label alone does not tell the two
     * states apart.
     */
    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        LogPrinter.d("GmAppDownloadListener 下载暂停，点击图片继续");
        if (button != null) {
            button.setText(getProgressText(button.getContext(), totalBytes, currBytes));
        }
    }

    /**
     * A failure resets the label to the same download text as onIdle, so the next tap starts over.
     */
    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        LogPrinter.e("GmAppDownloadListener 下载失败，点击图片重新下载");
        if (button != null) {
            button.setText(R.string.fun_ad_interaction_type_download);
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // Once finished, the label switches to install; no progress is shown after this.
        LogPrinter.d("GmAppDownloadListener 点击图片安装");
        if (button != null) {
            button.setText(R.string.fun_ad_interaction_type_install);
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogPrinter.d("GmAppDownloadListener 安装完成，点击图片打开");
        if (button != null) {
            button.setText(R.string.fun_ad_interaction_type_open);
        }
    }
}
