/*
 * Checks that CustomControllerAdapter.wrap turns the app's FunAdComplianceCustomController into
 * the TTCustomController the SDK asks, with each SDK question answered from the matching app
 * method. A second test checks that AdParamUtils builds the personal-ads JSON. Robolectric
 * supplies a working android.location.Location.
 */
package com.milavia.module.gm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.milavia.ad.sdk.compliance.FunAdComplianceCustomController;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomControllerAdapterTest {

    @Test
    public void theSdkIsAnsweredByTheAppsController() {
        // An empty anonymous IMediationPrivacyConfig whose identity alone is checked later by
        // assertSame, so the adapter must hand back this very object.
        final IMediationPrivacyConfig privacy = new IMediationPrivacyConfig() {
        };
        final Location location = new Location("app");
        location.setLatitude(31.2);
        location.setLongitude(121.5);
        // The app's controller refuses location and Android ID, yet still supplies a location, an
        // IMEI and an OAID; the assertions show which answers the adapter forwards as given.
        TTCustomController controller = CustomControllerAdapter.wrap(new FunAdComplianceCustomController() {
            public boolean allowReadLocation() {
                return false;
            }

            public Location getLocationForAd() {
                return location;
            }

            public boolean allowAndroidId() {
                return false;
            }

            public String getImeiForAd() {
                return "imei";
            }

            public String getOaidForAd() {
                return "oaid";
            }

            public <T> T getMediationPrivacyConfig() {
                return (T) privacy;
            }

            public Map<String, Object> userPrivacyConfig() {
                return Collections.singletonMap("mcod", "0");
            }
        });
        assertFalse(controller.isCanUseLocation());
        // The location the SDK reads keeps latitude 31.2 and longitude 121.5 exactly (delta 0),
        // even though isCanUseLocation is false.
        assertEquals(31.2, controller.getTTLocation().getLatitude(), 0);
        assertEquals(121.5, controller.getTTLocation().getLongitude(), 0);
        assertFalse(controller.isCanUseAndroidId());
        // True here comes with no phone-state override in the app's controller.
        assertTrue(controller.isCanUsePhoneState());
        assertEquals("imei", controller.getDevImei());
        assertEquals("oaid", controller.getDevOaid());
        // getAndroidId is null, and the app's controller overrides no method that supplies an
        // Android ID.
        assertNull(controller.getAndroidId());
        assertSame(privacy, controller.getMediationPrivacyConfig());
        assertEquals("0", controller.userPrivacyConfig().get("mcod"));

        // No location from the app gives none to the SDK; no controller gives no adapter.
        assertNull(CustomControllerAdapter.wrap(new FunAdComplianceCustomController() {
        }).getTTLocation());
        assertNull(CustomControllerAdapter.wrap(null));
    }

    @Test
    public void personalAdsJson() {
        // The flag becomes the value of the single personal_ads_type entry: true gives "1" and
        // false gives "0".
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]", AdParamUtils.buildPersonalAdsJson(true));
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", AdParamUtils.buildPersonalAdsJson(false));
    }
}
