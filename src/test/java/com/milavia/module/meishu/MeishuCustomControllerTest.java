/*
 * Checks that the app's compliance controller is turned into Meishu's MSAdConfig.CustomController.
 * It also checks that MeishuModule hands that controller to AdSdk only when a channels module
 * config supplies one.
 */
package com.milavia.module.meishu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;
import com.milavia.ad.sdk.FunAdChannelsModuleConfig;
import com.milavia.ad.sdk.FunAdConfigInner;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.compliance.FunAdComplianceCustomController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeishuCustomControllerTest {

    @Test
    public void appChoicesReachTheMeishuConfig() {
        final Location location = new Location("app");
        location.setLatitude(31.2);
        location.setLongitude(121.5);
        MSAdConfig.CustomController config = MeishuCustomController.create(new FunAdComplianceCustomController() {
            public boolean allowMeiShuPolicy() {
                return false;
            }

            public boolean allowUseMessage() {
                return false;
            }

            public Location getLocationForAd() {
                return location;
            }

            public String getOaidForAd() {
                return "oaid";
            }
        });
        // With the two overrides returning false, installed-package reading and audio recording
        // are denied. Phone state, which is not overridden, stays allowed.
        assertFalse(config.canReadInstalledPackages());
        assertFalse(config.isCanUsePermissionRecordAudio());
        assertTrue(config.isCanUsePhoneState());
        assertSame(location, config.getLocation());
        // The TT location is built from the app's Location and keeps the same latitude 31.2 and
        // longitude 121.5 exactly.
        LocationProvider ttLocation = config.getTTLocation();
        assertEquals(31.2, ttLocation.getLatitude(), 0);
        assertEquals(121.5, ttLocation.getLongitude(), 0);
        assertEquals("oaid", config.getOaid());

        // An app controller without a location gives a null TT location, and a null app controller
        // gives no Meishu controller at all.
        assertNull(MeishuCustomController.create(new FunAdComplianceCustomController() {
        }).getTTLocation());
        assertNull(MeishuCustomController.create(null));
    }

    @Test
    public void moduleStartsTheSdkWithTheAppsController() {
        FunAdConfigInner config = new FunAdConfigInner(RuntimeEnvironment.getApplication());
        FunAdSdkInner.init(config);
        new MeishuModule().init(config, "app1");
        // Without a channels module config, init leaves AdSdk with no custom controller.
        assertNull(AdSdk.customController);

        config.moduleConfigMap.put("channels", new FunAdChannelsModuleConfig(new FunAdComplianceCustomController() {
            public boolean allowUsePhoneState() {
                return false;
            }
        }));
        // With a channels config present, init returns a MeiShuPidLoaderCreator and passes the app
        // id and the converted controller to AdSdk. Phone state follows the override, while
        // android id keeps its allowed default.
        assertTrue(new MeishuModule().init(config, "app1") instanceof MeiShuPidLoaderCreator);
        assertEquals("app1", AdSdk.appId);
        assertFalse(AdSdk.customController.isCanUsePhoneState());
        assertTrue(AdSdk.customController.isCanUseAndroidId());
    }
}
