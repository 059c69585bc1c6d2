/*
 * Keeps a per-day set of ad request IDs so that an ad whose ID was already seen today can be
 * rejected. The IDs live in the static recordedIds set and are mirrored to CsjIdStore as one
 * semicolon-joined string. isIdAvailable refills the set from that string whenever the set is
 * empty. scheduleDailyReset must be called once to start the cycle: it clears stored IDs left from
 * an earlier day, stamps the reset time, and posts a main-thread message that clears both copies
 * at the next midnight and then reposts itself.
 */
package com.milavia.module.csj;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

// 记录当天已加载的广告ID，保证同一个ID的广告在一天内只投放一次
// 如果同一天广告ID重复出现了，则采用丢弃处理
public abstract class CsjDailyIdLimiter {

    /**
     * Filled by recordId and cleared by resetHandler; an empty set is treated as not yet loaded
     * from storage.
     */
    public static final Set<String> recordedIds = new HashSet<>();
    private static final int WHAT_RESET = 101;

    public static synchronized boolean isIdAvailable(String id) {
        // An empty set means not loaded yet; if storage is also empty, the ID is reported
        // available without filling the set.
        if (recordedIds.isEmpty()) {
            String content = CsjIdStore.getIds();
            if (content.isEmpty()) {
                return true;
            }
            // The stored form is "a;b;c", so splitting on the separator gives back the individual
            // IDs.
            recordedIds.addAll(Arrays.asList(content.split(";")));
        }
        return !recordedIds.contains(id);
    }

    public static synchronized void recordId(String id) {
        // Set.add returns false for a duplicate, so storage is rewritten only when a new ID
        // arrives.
        if (recordedIds.add(id)) {
            StringBuilder builder = new StringBuilder();
            for (String item : recordedIds) {
                builder.append(item).append(";");
            }
            // Drops the trailing separator, and the set cannot be empty right after add. Example:
            // the set {a, b} builds "a;b;" and saves "a;b".
            builder.deleteCharAt(builder.length() - 1);
            CsjIdStore.saveIds(builder.toString());
        }
    }

    public static boolean isResetDoneToday() {
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        int currentYear = calendar.get(Calendar.YEAR);
        long timestamp = CsjIdStore.getResetTime();
        calendar.setTimeInMillis(timestamp);
        int resetDay = calendar.get(Calendar.DAY_OF_YEAR);
        int resetYear = calendar.get(Calendar.YEAR);
        // Both fields must match, because the day of the year alone repeats across years.
        return currentYear == resetYear && currentDay == resetDay;
    }

    public static long getTimeUntilNextReset() {
        return getMillisUntilMidnight();
    }

    public static long getMillisUntilMidnight() {
        Calendar calendar = Calendar.getInstance();
        long currentMillis = calendar.getTimeInMillis();
        // Moves to the same time tomorrow, then zeroes the hour, minute and second to reach
        // tomorrow's midnight; at 23:00:00 the result is about 3,600,000 ms.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long millis = calendar.getTimeInMillis() - currentMillis;
        // Keeps a negative delay from being handed to the handler.
        if (millis < 0) {
            return 0;
        }
        return millis;
    }

    /**
     * 每天重置一次
     * 具体是使用计算当前时间距离'明天'的时间作为延迟
     */
    public static synchronized void scheduleDailyReset() {
        // Clears stored IDs only when the last reset was on an earlier day, so a restart on the
        // same day keeps today's record.
        if (!isResetDoneToday()) {
            CsjIdStore.clearIds();
        }
        CsjIdStore.updateResetTime();
        // The first delay runs until midnight; handleMessage then posts the next one each day.
        resetHandler.sendEmptyMessageDelayed(WHAT_RESET, getTimeUntilNextReset());
    }

    public static final Handler resetHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_RESET:
                    CsjIdStore.clearIds();
                    CsjIdStore.updateResetTime();
                    // Also empties the in-memory cache, so isIdAvailable reloads from the now
                    // empty store.
                    getRecordedIds().clear();
                    this.sendEmptyMessageDelayed(WHAT_RESET, getTimeUntilNextReset());
                    break;
            }
        }
    };

    public static Set<String> getRecordedIds() {
        return recordedIds;
    }
}
