/*
 * Module entry for Sigmob. init logs the app id, initializes the SDK with that id and the wrapped
 * compliance controller, and returns the creator that builds Sigmob loaders. Unlike MeishuModule,
 * it passes no app context to the SDK's init.
 */
package com.milavia.module.sig;

import com.milavia.ad.sdk.FunAdChannelsModuleConfig;
import com.milavia.ad.sdk.FunAdConfigInner;
import com.milavia.ad.sdk.internal.api.Module;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.sigmob.windad.WindAdSdk;

/**
 * Starts the Sigmob SDK with the app's compliance controller from the shared channels config
 * (none when the app gave none) and gives the Sigmob loader creator.
 */
public class SigModule implements Module {

    @Override
    public PidLoaderCreator init(FunAdConfigInner config, String appId) {
        LogPrinter.d("sig init appId:" + appId);
        FunAdChannelsModuleConfig configChannels = FunAdChannelsModuleConfig.fromModuleConfigMap(config.moduleConfigMap);
        WindAdSdk.init(appId, SigCustomController.wrap(configChannels == null ? null : configChannels.complianceCustomController));
        return new SigPidLoaderCreator();
    }
}
