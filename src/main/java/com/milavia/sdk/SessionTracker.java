/*
 * Writes debug log lines for one slot session, each prefixed with tag and ending with the session
 * meta's string form; nothing is stored or counted.
 */
package com.milavia.sdk;

import com.milavia.ad.sdk.internal.api.SidSessionMeta;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

/**
 * Logs the loads and shows of one slot session, each load with the reason that started it.
 */
public class SessionTracker {
    public final SidSessionMeta meta;
    public final String tag;

    public SessionTracker(SidSessionMeta meta, String tag) {
        this.meta = meta;
        this.tag = tag;
    }

    public void onPreload() {
        LogPrinter.d("%s preload %s", this.tag, this.meta);
    }

    /**
     * reason names what started the load and is printed as given.
     */
    public void onLoad(String reason) {
        LogPrinter.d("%s load(%s) %s", this.tag, reason, this.meta);
    }

    public void onShow() {
        LogPrinter.d("%s show %s", this.tag, this.meta);
    }

    public void onShowError(int code) {
        LogPrinter.d("%s show error %d %s", this.tag, code, this.meta);
    }
}
