/*
 * Holds a weak reference to the last activity passed to updateCurrentActivity, so the hook and
 * payload code can reach the current activity without keeping it alive.
 */
package com.milavia.ad.sdk.internal.api.adclkevent;

import android.app.Activity;

import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.lang.ref.WeakReference;

public class ResumeActivityCacheManager {
    public static volatile ResumeActivityCacheManager instance;
    public WeakReference activityRef;


    public static ResumeActivityCacheManager getInstance() {
        if (instance == null) {
            synchronized (ResumeActivityCacheManager.class) {
                if (instance == null) {
                    instance = new ResumeActivityCacheManager();
                }
            }
        }
        return instance;
    }


    public Activity getCurrentActivity(){
        if (activityRef==null){
            return null;
        }
        return (Activity) activityRef.get();
    }

    /**
     * Clears the reference only when given the cached activity itself, so releasing an older
     * activity never drops a newer one.
     */
    public void release(Activity activity) {
        if (activityRef!=null){
            Activity cachedActivity = (Activity) activityRef.get();
            if (activity==cachedActivity){
                activityRef.clear();
                activityRef = null;
            }
        }
    }

    /**
     * A null activity is logged and ignored, and the activity already cached is left as it is; any
     * other activity replaces the reference.
     */
    public void updateCurrentActivity(Activity activity){
        if (activity==null){
            LogPrinter.e("Error, resume activ null");
            return;
        }
        if (activityRef!=null){
            Activity cachedActivity = (Activity) activityRef.get();
            if (cachedActivity == activity){
                LogPrinter.d("resume activity had cached");
                return;
            }
        }
        activityRef = new WeakReference(activity);
    }
}
