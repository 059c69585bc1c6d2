/*
 * Checks three stores against the Robolectric application: RateLimiter lowering its ratio on
 * failures and keeping it across instances, PriceStore holding set values until commit, and
 * AesCrypto's encrypt and decrypt round trip.
 */
package com.milavia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milavia.ad.sdk.FunAdConfigInner;
import com.milavia.ad.sdk.FunAdSdkInner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    @Before
    public void init() {
        FunAdConfigInner config = new FunAdConfigInner();
        config.appContext = RuntimeEnvironment.getApplication();
        FunAdSdkInner.init(config);
    }

    @Test
    public void rateLimiterLowersRatioEveryTenthFailureDownToEight() {
        RateLimiter limiter = new RateLimiter("rl", 0, false);
        // Starts from ratio 10 and count 0, whatever an earlier run saved under "rl".
        limiter.resetAndSave();
        for (int i = 0; i < 9; i++) {
            limiter.recordFailure();
        }
        // Nine failures leave the ratio at 10; the tenth lowers it to 9.
        assertEquals(10, limiter.ratio);
        limiter.recordFailure();
        assertEquals(9, limiter.ratio);
        for (int i = 0; i < 25; i++) {
            limiter.recordFailure();
        }
        // 25 more make 35 failures: the ratio reaches 8 at the 20th and stays there, and the count
        // saved is 35 mod 10 = 5.
        assertEquals(8, limiter.ratio);
        RateLimiter again = new RateLimiter("rl", 0, false);
        // A new limiter under the same key reads back the saved ratio and count.
        assertEquals(8, again.ratio);
        assertEquals(5, again.count);
        // With true as the third argument, shouldAllow holds even at ratio 8.
        assertTrue(new RateLimiter("rl", 0, true).shouldAllow());
    }

    @Test
    public void priceStoreSettersWaitForCommit() {
        PriceStore.setDouble("k", 1.5);
        PriceStore.setBasePrice(2.5);
        // Before commit, getDouble still gives the default 0.
        assertEquals(0.0, PriceStore.getDouble("k"), 0);
        PriceStore.commit();
        assertEquals(1.5, PriceStore.getDouble("k"), 0);
        assertEquals(2.5, PriceStore.getBasePrice(), 0);

        long before = System.currentTimeMillis();
        PriceStore.saveCpmConfig("cfg");
        assertEquals("cfg", PriceStore.getCpmConfig());
        assertTrue(PriceStore.getCpmUpdateDate() >= before);

        PriceStore.clearAll();
        assertEquals(0.0, PriceStore.getDouble("k"), 0);
        // After clearAll, the cpm config reads as an empty string.
        assertEquals("", PriceStore.getCpmConfig());
    }

    @Test
    public void aesDecryptsWithTheKeyThatEncrypted() throws Exception {
        String key = "0123456789abcdef";
        assertEquals("hello", AesCrypto.decrypt(AesCrypto.encrypt("hello", key), key));
    }
}
