/*
 * Keeps MBSplashHandler objects grouped by the Activity that shows them and forwards that
 * Activity's resume, pause and destroy events to each of its handlers. A single process-wide
 * instance is created lazily by getOrCreate, which also registers it once for the Application's
 * activity callbacks; getInstance returns it without creating it and is null before that. Every
 * access to the map is synchronized on the map itself. An Activity's entry is dropped when the
 * Activity is destroyed or when its last handler is unregistered.
 */
package com.milavia.module.mb;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mbridge.msdk.out.MBSplashHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class SplashHandlerRegistry implements Application.ActivityLifecycleCallbacks {

    /**
     * volatile lets the double-checked creation in getOrCreate publish a fully built instance to
     * other threads.
     */
    public static volatile SplashHandlerRegistry instance;

    public static SplashHandlerRegistry getInstance(){
        return instance;
    }

    /**
     * Only the first caller's Activity is used, to reach the Application; later calls return the
     * existing instance and ignore their argument.
     */
    public static SplashHandlerRegistry getOrCreate(Activity activity) {
        if (instance == null) {
            synchronized (SplashHandlerRegistry.class) {
                if (instance == null) {
                    instance = new SplashHandlerRegistry();
                    activity.getApplication().registerActivityLifecycleCallbacks(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Keys are live Activity objects, so an entry keeps its Activity reachable until
     * onActivityDestroyed or unregister removes it.
     */
    public final HashMap<Activity, HashSet<MBSplashHandler>> handlersByActivity = new HashMap<>();

    /**
     * Because the handlers are held in a HashSet, registering the same handler twice for one
     * Activity keeps a single entry, so it receives each lifecycle call once.
     */
    public void register(Activity activity, MBSplashHandler handler) {
        synchronized (handlersByActivity) {
            HashSet<MBSplashHandler> handlers = handlersByActivity.get(activity);
            if(handlers==null){
                handlers=new HashSet<>();
                handlersByActivity.put(activity,handlers);
            }
            handlers.add(handler);
        }
    }

    /**
     * Searches the set of every Activity because no Activity is given. It stops at the first set
     * that held the handler and drops that Activity's entry if the set is now empty.
     */
    public void unregister(MBSplashHandler handler) {
        synchronized (handlersByActivity) {
            for(Iterator<Map.Entry<Activity, HashSet<MBSplashHandler>>> itr= handlersByActivity.entrySet().iterator();itr.hasNext();){
                HashSet<MBSplashHandler> handlers=itr.next().getValue();
                if(handlers.remove(handler)){
                    if(handlers.isEmpty()){
                        itr.remove();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (handlersByActivity) {
            HashSet<MBSplashHandler> handlers = handlersByActivity.get(activity);
            if (handlers != null) {
                // The set is iterated while the lock is held, so handlers must not register or
                // unregister for this Activity from inside onResume.
                for(MBSplashHandler handler:handlers) {
                    handler.onResume();
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        synchronized (handlersByActivity) {
            HashSet<MBSplashHandler> handlers = handlersByActivity.get(activity);
            if (handlers != null) {
                for(MBSplashHandler handler:handlers){
                    handler.onPause();
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (handlersByActivity) {
            HashSet<MBSplashHandler> handlers = handlersByActivity.get(activity);
            if (handlers != null) {
                for(MBSplashHandler handler:handlers) {
                    handler.onDestroy();
                }
            }
            // The entry is removed after onDestroy has been delivered, so a destroyed Activity's
            // handlers get no later events and the map no longer holds the Activity.
            handlersByActivity.remove(activity);
        }
    }
}
