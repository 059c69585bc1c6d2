/*
 * Checks the channel module's start-up and config lookup under Robolectric. config() builds an SDK
 * config with logging on and initialises the SDK before each test uses it. The first test starts
 * the module and inspects the SDK singleton and the loader creator it returns; the second checks
 * the order in which resolveConfig picks among the config map's entries.
 */
package com.milavia.ad.sdk.channel.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.heytap.msp.mobad.api.MobAdManager;
import com.milavia.ad.sdk.FunAdChannelsModuleConfig;
import com.milavia.ad.sdk.FunAdConfigInner;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.ModuleAdConfig;
import com.milavia.ad.sdk.compliance.FunAdComplianceCustomController;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.module.oppo.OppoBannerPidLoader;
import com.milavia.module.oppo.OppoCustomController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OppoModuleTest {
    /**
     * An anonymous subclass with no overrides, so the tests can check by identity that this very
     * object reaches the SDK.
     */
    private final FunAdComplianceCustomController controller = new FunAdComplianceCustomController() {
    };

    private static FunAdConfigInner config() {
        FunAdConfigInner config = new FunAdConfigInner(RuntimeEnvironment.getApplication());
        config.logEnabled = true;
        FunAdSdkInner.init(config);
        return config;
    }

    @Test
    public void initStartsTheSdkWithTheComplianceControllerAndGivesTheCreator() {
        FunAdConfigInner config = config();
        config.moduleConfigMap.put("channels", new FunAdChannelsModuleConfig(controller));
        PidLoaderCreator creator = new OppoModule().init(config, "app1");
        MobAdManager sdk = MobAdManager.getInstance();
        assertEquals("app1", sdk.appId);
        // The debug flag is expected to follow logEnabled, which config() turns on.
        assertTrue(sdk.initParams.debug);
        assertSame(controller, ((OppoCustomController) sdk.initParams.mobCustomController).controller);
        // The creator goes by the pid's type string: a banner type yields a banner loader, an
        // unsupported type yields null.
        assertTrue(creator.create(new Ssp.Pid(new Ssp("oppo", "app1"), 1, "b", "oppoBanner")) instanceof OppoBannerPidLoader);
        assertNull(creator.create(new Ssp.Pid(new Ssp("oppo", "app1"), 1, "b", "oppoSplash")));
    }

    @Test
    public void configIsChannelsFirstThenOppoEntryThenEmptyAndAnotherTypeThrows() {
        FunAdConfigInner config = config();
        OppoModule module = new OppoModule();
        // With no entry in the map a config still comes back, carrying no custom controller.
        assertNull(module.resolveConfig(config).oppoCustomCtr);
        ModuleConfigOppo oppo = new ModuleConfigOppo.Builder().build();
        config.moduleConfigMap.put("oppo", oppo);
        assertSame(oppo, module.resolveConfig(config));
        // A channels entry wins over the module's own entry, its controller wrapped in
        // OppoCustomController.
        config.moduleConfigMap.put("channels", new FunAdChannelsModuleConfig(controller));
        assertSame(controller, ((OppoCustomController) module.resolveConfig(config).oppoCustomCtr).controller);
        config.moduleConfigMap.clear();
        config.moduleConfigMap.put("oppo", new ModuleAdConfig());
        try {
            module.resolveConfig(config);
            fail();
        } catch (RuntimeException e) {
            assertEquals("The oppo config need ModuleConfigOppo!", e.getMessage());
        }
    }
}
