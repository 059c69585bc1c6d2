/*
 * Splash express pids reuse CsjSplashLoader unchanged, passing the pid through.
 */
package com.milavia.module.csj;

import com.milavia.ad.sdk.internal.api.config.Ssp;

public class CsjSplashExpressLoader extends CsjSplashLoader {

    public CsjSplashExpressLoader(Ssp.Pid pid) {
        super(pid);
    }
}
