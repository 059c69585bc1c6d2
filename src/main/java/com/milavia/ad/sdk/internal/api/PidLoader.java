package com.milavia.ad.sdk.internal.api;

import com.milavia.ad.sdk.FunAdLoader;

/**
 * The loader of one pid: loads, caches and shows the ads of that placement. Made by a
 * {@link PidLoaderCreator}; the layers of a slot hold it as a {@link FunAdLoader}.
 */
public interface PidLoader extends FunAdLoader {
}
