/*
 * Keeps the last ad slot and activity for each session id, so a loader can resume work without its
 * own load call. Activities are held through weak references, so getActivity returns null once an
 * activity is collected or when none was stored. One shared instance serves the process, and
 * getInstance creates it again if the field was set to null.
 */
package com.milavia.sdk;

import android.app.Activity;

import com.milavia.ad.sdk.FunAdSlot;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SlotCache {
    public final Map<String, WeakReference<Activity>> activities = new HashMap<>();
    public final Map<String, FunAdSlot> slots = new HashMap<>();

    public static SlotCache instance = new SlotCache();

    public static SlotCache getInstance() {
        if (null == instance) {
            instance = new SlotCache();
        }
        return instance;
    }

    public FunAdSlot getSlot(String sessionId) {
        if (this.slots.containsKey(sessionId)) {
            return this.slots.get(sessionId);
        }
        return null;
    }

    public void putSlot(String sessionId, FunAdSlot slot) {
        this.slots.put(sessionId, slot);
    }

    public Activity getActivity(String sessionId) {
        if (this.activities.containsKey(sessionId)) {
            WeakReference<Activity> activityWeakReference = this.activities.get(sessionId);
            if (activityWeakReference == null) {
                return null;
            }
            return activityWeakReference.get();
        }
        return null;
    }

    public void putActivity(String sessionId, Activity activity) {
        this.activities.put(sessionId, new WeakReference<>(activity));
    }
}
