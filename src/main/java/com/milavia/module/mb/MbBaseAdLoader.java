/*
 * Shared base for the MBridge loaders: it holds the placement and unit ids that each subclass
 * hands to its SDK handler, and passes the ad type, pid and error-reporting flag up to
 * ReporterPidLoader.
 */
package com.milavia.module.mb;

import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;

public abstract class MbBaseAdLoader extends ReporterPidLoader {

    public final String placementId;
    public final String unitId;

    /**
     * The short form turns error reporting on, the same as passing true.
     */
    public MbBaseAdLoader(FunAdType adType, Ssp.Pid pid, String placementId, String unitId) {
        this(adType, pid, placementId, unitId, true);
    }

    public MbBaseAdLoader(FunAdType adType, Ssp.Pid pid, String placementId, String unitId,
                          boolean reportError) {
        super(adType, pid, reportError);
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
