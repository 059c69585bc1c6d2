/*
 * Starts the OPPO ad SDK and returns the creator of its placement loaders. init resolves the
 * module config and builds init params that carry the debug flag from the log setting plus the
 * custom controller. It starts the SDK with a listener that only logs the result and returns the
 * loader creator at once, without waiting for init to finish.
 */
package com.milavia.ad.sdk.channel.oppo;

import com.milavia.ad.sdk.FunAdChannelsModuleConfig;
import com.milavia.ad.sdk.FunAdConfigInner;
import com.milavia.ad.sdk.ModuleAdConfig;
import com.milavia.ad.sdk.internal.api.Module;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.milavia.module.oppo.OppoPidLoaderCreator;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;

public class OppoModule implements Module {

    public final ModuleConfigOppo resolveConfig(FunAdConfigInner config) {

        // A shared channel config, when present, takes precedence over any "oppo" entry in the
        // map.
        FunAdChannelsModuleConfig configChannels = FunAdChannelsModuleConfig.fromModuleConfigMap(config.moduleConfigMap);
        if (null != configChannels) {
            return ModuleConfigOppo.fromFunAdChannels(configChannels);
        }
        ModuleAdConfig oppoConfig = config.moduleConfigMap.get("oppo");
        if (oppoConfig == null) {
            // With no "oppo" entry, a default config is used, and its controller is null.
            oppoConfig = new ModuleConfigOppo.Builder().build();
        }
        if (!(oppoConfig instanceof ModuleConfigOppo)) {
            // An entry of the wrong type stops init with an exception rather than falling back to
            // defaults.
            throw new RuntimeException("The oppo config need ModuleConfigOppo!");
        }
        return (ModuleConfigOppo) oppoConfig;
    }

    @Override
    public PidLoaderCreator init(FunAdConfigInner config, String appId) {

        LogPrinter.d("oppo init appId:" + appId);
        // resolveConfig can throw, in which case the SDK is never started.
        ModuleConfigOppo configOppo = resolveConfig(config);
        //通过配置项设置联盟初始化参数
        InitParams initParams = new InitParams.Builder()
                .setDebug(config.logEnabled)
                .setMobCustomController(configOppo.oppoCustomCtr)
                .build();
        //联盟初始化
        MobAdManager.getInstance().init(config.appContext, appId, initParams, new IInitListener() {
            @Override
            public void onSuccess() {
                LogPrinter.d("oppo sdk init success.");
            }

            @Override
            public void onFailed(String failedMessage) {
                LogPrinter.d("oppo sdk init failed : %S.", failedMessage);
            }
        });

        // The creator is returned whether init later succeeds or fails; the listener only logs.
        return new OppoPidLoaderCreator();
    }
}
