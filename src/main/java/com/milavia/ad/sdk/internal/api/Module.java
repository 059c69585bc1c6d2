/*
 * Entry point of one platform: init sets up its SDK for the given app id and config and returns
 * the creator of its pid loaders.
 */
package com.milavia.ad.sdk.internal.api;

import com.milavia.ad.sdk.FunAdConfigInner;

/**
 * One platform's module: initializes the platform SDK for the app id and gives its loader creator.
 */
public interface Module {
    PidLoaderCreator init(FunAdConfigInner config, String appId);
}
