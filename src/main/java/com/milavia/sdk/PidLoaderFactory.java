/*
 * Called with a slot's LoadParams; callers must handle a null loader.
 */
package com.milavia.sdk;

import com.milavia.ad.sdk.FunAdLoader;

/**
 * Makes the loader of one pid for a slot; null when it has none.
 */
public interface PidLoaderFactory {
    FunAdLoader createLoader(LoadParams loadParams);
}
