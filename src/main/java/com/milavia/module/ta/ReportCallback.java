package com.milavia.module.ta;

/**
 * Takes one event of a shown ad: "ta_show_success", "ta_show_error", "ta_click" or "ta_close".
 */
public interface ReportCallback {
    void send(String event);
}
