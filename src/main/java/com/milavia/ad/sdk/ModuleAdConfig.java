package com.milavia.ad.sdk;

/**
 * Base of the per-platform configs the app puts in {@link FunAdConfigInner#moduleConfigMap}.
 */
public class ModuleAdConfig {
}
