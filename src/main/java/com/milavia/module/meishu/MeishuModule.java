/*
 * Acts as the Meishu channel's Module. init reads the channel settings from
 * config.moduleConfigMap, initializes the SDK with the app context, and returns the creator the
 * framework uses to build Meishu loaders.
 */
package com.milavia.module.meishu;

import com.milavia.ad.sdk.FunAdChannelsModuleConfig;
import com.milavia.ad.sdk.FunAdConfigInner;
import com.milavia.ad.sdk.internal.api.Module;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;

/**
 * Starts the Meishu SDK with the app id and the app's compliance controller from the shared channels
 * config (none when the app gave none) and gives the Meishu loader creator.
 */
public class MeishuModule implements Module {

    @Override
    public PidLoaderCreator init(FunAdConfigInner config, String appId) {
        LogPrinter.d("meishu init appId:" + appId);
        // The null check below covers a missing channel config, in which case
        // MeishuCustomController.create receives null.
        FunAdChannelsModuleConfig configChannels = FunAdChannelsModuleConfig.fromModuleConfigMap(config.moduleConfigMap);
        AdSdk.init(config.appContext, new MSAdConfig.Builder()
                .setAppId(appId)
                .setCustomController(MeishuCustomController.create(configChannels == null ? null : configChannels.complianceCustomController))
                .build());
        return new MeiShuPidLoaderCreator();
    }
}
