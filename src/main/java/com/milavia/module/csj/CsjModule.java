/*
 * The SDK is started before the reset is scheduled and before the loader creator is returned.
 * Loaders made by the creator therefore run only after TTAdSdk.init has been called.
 */
package com.milavia.module.csj;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.milavia.ad.sdk.FunAdChannelsModuleConfig;
import com.milavia.ad.sdk.FunAdConfigInner;
import com.milavia.ad.sdk.internal.api.Module;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.milavia.module.gm.CustomControllerAdapter;

/**
 * Starts the CSJ SDK (GroMore's loaders run on the same start) with the app's compliance
 * controller from the shared channels config (none when the app gave none), schedules the daily
 * reset of CsjDailyIdLimiter's ids and gives the CSJ loader creator.
 */
public class CsjModule implements Module {

    @Override
    public PidLoaderCreator init(FunAdConfigInner config, String appId) {
        LogPrinter.d("csj init appId:" + appId);
        FunAdChannelsModuleConfig configChannels = FunAdChannelsModuleConfig.fromModuleConfigMap(config.moduleConfigMap);
        // A missing channels config passes null to CustomControllerAdapter.wrap, the same as an
        // app that gave no controller.
        TTAdSdk.init(appId, CustomControllerAdapter.wrap(configChannels == null ? null : configChannels.complianceCustomController));
        CsjDailyIdLimiter.scheduleDailyReset();
        return new CsjPidLoaderCreator();
    }
}
