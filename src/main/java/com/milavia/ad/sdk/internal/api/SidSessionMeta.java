/*
 * Immutable pair of slot id and config version attached to every reported event; ReporterPidLoader
 * always passes version 0.
 */
package com.milavia.ad.sdk.internal.api;

/**
 * The slot (sid) a load or show belongs to, with the version of that slot's config.
 */
public class SidSessionMeta {
    public final String sid;
    public final int version;

    public SidSessionMeta(String sid, int version) {
        this.sid = sid;
        this.version = version;
    }

    @Override
    public String toString() {
        return "SidSessionMeta{sid=" + sid + ", version=" + version + "}";
    }
}
