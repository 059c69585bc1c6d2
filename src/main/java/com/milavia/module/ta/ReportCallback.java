package com.milavia.module.ta;

/**
 * Takes one win-notice URL to be sent.
 */
public interface ReportCallback {
    void send(String winNoticeUrl);
}
