/*
 * Creates an object from a PidLoader and tests whether an object is valid.
 */
package com.milavia.sdk;

import com.milavia.ad.sdk.internal.api.PidLoader;

public interface PidLoaderBridge {
    Object createLoader(PidLoader pidLoader);

    boolean isValid(Object obj);
}
