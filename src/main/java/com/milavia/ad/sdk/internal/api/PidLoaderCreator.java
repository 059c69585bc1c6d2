/*
 * Factory the platform module returns; it is called once for each pid the platform serves.
 */
package com.milavia.ad.sdk.internal.api;

import com.milavia.ad.sdk.internal.api.config.Ssp;

/**
 * Makes the loader of a pid of one platform; null when the platform has no loader for pid.type.
 */
public interface PidLoaderCreator {
    PidLoader create(Ssp.Pid pid);
}
