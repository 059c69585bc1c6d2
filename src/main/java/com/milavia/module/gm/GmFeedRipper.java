/*
 * Sets up a GM ripper for a pid's feed ads, asking FunAdType for the pid's type with BANNER as the
 * default.
 */
package com.milavia.module.gm;

import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;

/**
 * Feed ads for a pid, of the feed loader's default type (BANNER); ripping is left to the base
 * class.
 */
public class GmFeedRipper extends GmBaseRipper {

    public GmFeedRipper(Ssp.Pid pid) {
        super(pid, FunAdType.obtainType(pid, FunAdType.AdType.BANNER));
    }
}
