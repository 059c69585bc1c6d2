/*
 * Holds the compliance controller handed to the OPPO ad SDK at init as an immutable config. It is
 * made through its Builder, or from the shared channel config by wrapping that config's compliance
 * controller.
 */
package com.milavia.ad.sdk.channel.oppo;

import com.milavia.ad.sdk.FunAdChannelsModuleConfig;
import com.milavia.ad.sdk.ModuleAdConfig;
import com.milavia.module.oppo.OppoCustomController;
import com.heytap.msp.mobad.api.MobCustomController;

/**
 * Configurations for oppo module at runtime
 * 用于配置OPPO联盟模块的一些运行时参数。
 *
 */
public class ModuleConfigOppo extends ModuleAdConfig {

    public static ModuleConfigOppo fromFunAdChannels(FunAdChannelsModuleConfig config) {
        // The shared complianceCustomController is adapted to OPPO's controller type through
        // OppoCustomController.of.
        return new ModuleConfigOppo.Builder()
                .setOppoCustomController(OppoCustomController.of(config.complianceCustomController))
                .build();
    }

    /** Custom compliant api controller */
    public final MobCustomController oppoCustomCtr;

    private ModuleConfigOppo(Builder builder) {
        // The field is final, so changes to the builder after build do not reach this config.
        oppoCustomCtr = builder.mOppoCustomCtr;
    }

    public static class Builder {
        /**
         * Custom compliant api controller
         */
        private MobCustomController mOppoCustomCtr = null;

        public Builder setOppoCustomController(MobCustomController customController) {
            mOppoCustomCtr = customController;
            return this;
        }
        /**
         * 构建ModuleConfigOppo
         *
         * @return ModuleConfigOppo
         */
        public ModuleConfigOppo build() {
            // If the setter was never called, the controller is null.
            return new ModuleConfigOppo(this);
        }
    }
}
