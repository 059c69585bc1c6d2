package com.milavia.sdk;

/**
 * What a slot hands to each {@link PidLoaderFactory} when it makes its loaders. It carries nothing
 * yet; the factories know their pid.
 */
public class LoadParams {
}
