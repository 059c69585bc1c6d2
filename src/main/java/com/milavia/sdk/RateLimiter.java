package com.milavia.sdk;

import java.util.Random;

/***
 * Random gate for an action: it is allowed with a probability of ratio / 10.
 * <br>
 * Every tenth recorded failure lowers the ratio by one, but not below 8.
 * The counters are persisted in {@link SerialStore}.
 * <br>
 * It is threadsafe.
 */
public class RateLimiter {

    public final String rateKey;
    public final String countKey;
    public final int level;
    public final boolean alwaysOn;
    public final Random random = new Random();
    public int count;
    /**
     * Chance of allowing is ratio out of 10. Failures alone never push it below 8.
     */
    public int ratio;

    /**
     * Create a limiter.
     *
     * @param level    rate level
     * @param alwaysOn when set, every action is allowed
     */
    public RateLimiter(String id, int level, boolean alwaysOn) {
        this.level = level;
        this.alwaysOn = alwaysOn;
        rateKey = "key_rt_" + id;
        countKey = "key_fl_" + id;
        load();
    }

    public synchronized boolean shouldAllow() {
        if (alwaysOn) {
            return true;
        }
        // num is 0 to 9, so ratio 8 lets 8 of the 10 values through, which is 80%.
        int num = random.nextInt(10);
        return num < ratio;
    }

    /**
     * Reset but not saving.
     */
    public synchronized void reset() {
        // The stored values are unchanged, so the next load() brings them back.
        count = 0;
        ratio = 10;
    }

    public final void load() {
        ratio = SerialStore.getIntOrTen(rateKey);
        count = SerialStore.getInt(countKey);
    }

    public boolean isAlwaysOn() {
        return alwaysOn;
    }

    public synchronized void recordFailure() {

        boolean dirty = false;
        count++;
        // With ratio 10, the 10th failure gives 9 and the 20th gives 8. After that, count keeps
        // wrapping but the ratio stays at 8.
        if (count >= 10) {
            count = 0;
            if (ratio > 8) {
                ratio--;
                dirty = true;
            }
        }

        // The ratio is saved only when it changed. Otherwise only the count is saved.
        if (dirty) {
            SerialStore.setIntPair(countKey, count, rateKey, ratio);
        } else {
            SerialStore.setInt(countKey, count);
        }
    }

    public synchronized void resetAndSave() {
        ratio = 10;
        count = 0;
        SerialStore.setIntPair(countKey, count, rateKey, ratio);
    }
}
