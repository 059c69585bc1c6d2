/*
 * Records the latest touch press and release on the window that shows an ad, and turns that record
 * into a click-event payload. For full-screen and reward ads, dealAdClkEventObserve swaps the
 * current Activity's window callback for a CustomWindowCallback. For interstitials, it finds the
 * topmost DecorView through the window manager's internals by reflection and swaps that window's
 * callback instead. Each wrapper is stored in callbackMap under the caller's key object, and in
 * windowMap next to the Activity or window it was installed on, so releaseEventObserver can put
 * the original callback back. While a wrapper is installed, it feeds ACTION_DOWN and ACTION_UP
 * events into clickInfo, and getClickParam reads that record once and then clears it.
 */
package com.milavia.ad.sdk.internal.api.adclkevent;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AdClkInfoManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    public static volatile AdClkInfoManager instance;

    /**
     * The single in-progress or last touch record: it is replaced on every press, filled from
     * dispatchTouchEvent, and set to null once getClickParam has built a payload from it. No lock
     * guards it.
     */
    public ClickEventInfoBean clickInfo;
    /**
     * Maps the caller's key object to the wrapper installed for it; this map and windowMap are
     * only changed while holding this map's lock.
     */
    public final HashMap callbackMap = new HashMap();
    /**
     * Maps each wrapper to an Activity (from hookActivityCallback) or to a raw window object (from
     * hookDecorViewCallback); the type of the value decides which restore method can undo the
     * hook.
     */
    public final HashMap windowMap = new HashMap();


    public static AdClkInfoManager getInstance() {
        if (instance == null) {
            synchronized (AdClkInfoManager.class) {
                if (instance == null) {
                    instance = new AdClkInfoManager();
                }
            }
        }
        return instance;
    }


    /**
     * Hooks the topmost DecorView window: it reads mGlobal from the WindowManager and then that
     * object's mViews root-view list. Any missing field, method or null along the way throws, and
     * the catch logs it, leaving nothing registered.
     */
    public final void hookDecorViewCallback(Object object) {
        Activity activity = ResumeActivityCacheManager.getInstance().getCurrentActivity();
        try {
            if (activity != null) {
                WindowManager windowManager = activity.getWindowManager();
                Field mGlobal = windowManager.getClass().getDeclaredField("mGlobal");
                mGlobal.setAccessible(true);
                Object windowManagerGlobal = mGlobal.get(windowManager);
                if (windowManagerGlobal == null) {
                    return;
                }
                Field mViews = windowManagerGlobal.getClass().getDeclaredField("mViews");
                mViews.setAccessible(true);
                ArrayList rootViews = (ArrayList) mViews.get(windowManagerGlobal);

                // 从末尾向前查找最上层的DecorView
                View decorView = null;
                // Scans from the last-added root view backward and stops at the first one whose
                // class name contains DecorView.
                for (int i = rootViews.size() - 1; i >= 0; i--) {
                    decorView = (View) rootViews.get(i);
                    if (decorView != null && decorView.getClass().getName().contains("DecorView")) {
                        break;
                    }
                }
                Field mWindowField = decorView.getClass().getDeclaredField("mWindow");
                mWindowField.setAccessible(true);
                Object mWindow = mWindowField.get(decorView);
                if (mWindow == null) {
                    return;
                }
                // getDeclaredMethod only sees methods declared on the exact class, so the lookup
                // climbs to android.view.Window, where getCallback and setCallback are declared.
                Class<? extends Window> claz = findWindowClaz(mWindow.getClass());
                Method getCallbackMethod = claz.getDeclaredMethod("getCallback");
                getCallbackMethod.setAccessible(true);
                Window.Callback originCallback = (Window.Callback) getCallbackMethod.invoke(mWindow);
                if (originCallback == null) {
                    return;
                }
                // The wrapper is installed before it is registered, so the maps only gain an entry
                // once setCallback has succeeded.
                CustomWindowCallback customWindowCallback = new CustomWindowCallback(originCallback);
                Method setCallbackMethod = claz.getDeclaredMethod("setCallback", Window.Callback.class);
                setCallbackMethod.setAccessible(true);
                setCallbackMethod.invoke(mWindow, customWindowCallback);
                // Both maps change under one lock so a concurrent restore always sees a matching
                // pair.
                synchronized (callbackMap) {
                    callbackMap.put(object, customWindowCallback);
                    windowMap.put(customWindowCallback, mWindow);
                }
            }
        } catch (Exception e) {
            LogPrinter.e(e);
        }
    }


    /**
     * Undoes hookActivityCallback: removes the key's entry, and puts the original callback back
     * only when the stored target is an Activity. The wrapper is then released and dropped from
     * windowMap whatever its target was, so a wrapper still installed anywhere stops forwarding.
     */
    public final void restoreActivityCallback(Object object) {
        if (object == null) {
            return;
        }
        synchronized (callbackMap) {
            CustomWindowCallback customCallback = (CustomWindowCallback) callbackMap.get(object);
            callbackMap.remove(object);
            if (customCallback == null) {
                return;
            }
            Object mWindow = windowMap.get(customCallback);
            if (mWindow instanceof Activity) {
                try {
                    Window.Callback originalCallback = customCallback.getOriginalCallback();
                    if (originalCallback != null) {
                        ((Activity) mWindow).getWindow().setCallback(originalCallback);
                    }
                } catch (Exception e) {
                    LogPrinter.e(e);
                }
            }
            customCallback.release();
            windowMap.remove(customCallback);
        }
    }

    /**
     * Undoes hookDecorViewCallback by calling Window.setCallback through reflection on the stored
     * window; entries whose target is an Activity are skipped. As in restoreActivityCallback, the
     * wrapper is always released and removed.
     */
    public final void restoreWindowCallback(Object object){
        if (object == null) {
            return;
        }
        synchronized (callbackMap) {
            CustomWindowCallback customCallback = (CustomWindowCallback) callbackMap.get(object);
            callbackMap.remove(object);
            if (customCallback == null) {
                return;
            }
            Object mWindow = windowMap.get(customCallback);
            if (mWindow != null && !(mWindow instanceof Activity)) {
                Window.Callback originalCallback = customCallback.getOriginalCallback();
                if (originalCallback != null) {
                    try {
                        Class<? extends Window> winClaz = findWindowClaz(mWindow.getClass());
                        Method setCallback = winClaz.getDeclaredMethod("setCallback", Window.Callback.class);
                        setCallback.setAccessible(true);
                        setCallback.invoke(mWindow, originalCallback);
                    } catch (Exception e) {
                        LogPrinter.e(e);
                    }
                }
            }
            customCallback.release();
            windowMap.remove(customCallback);
        }
    }


    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one. The hook runs 100 ms later against whatever activity is current then. Ad types
     * other than full-screen, reward and interstitial install nothing.
     */
    public void dealAdClkEventObserve(Object object, FunAdType showAdType) {
        new Handler().postDelayed(() -> {
            if (showAdType.getAdType() == FunAdType.AdType.FULL_SCREEN || showAdType.getAdType() == FunAdType.AdType.REWARD) {
                hookActivityCallback(object);
            }else if (showAdType.getAdType() == FunAdType.AdType.INTERSTITIAL){
                hookDecorViewCallback(object);
            }
        }, 100L);
    }

    /**
     * Runs at once, with the same type dispatch as dealAdClkEventObserve; object must be the same
     * key that was passed when hooking.
     */
    public void releaseEventObserver(Object object, FunAdType showAdType) {
        if (showAdType.getAdType() == FunAdType.AdType.FULL_SCREEN || showAdType.getAdType() == FunAdType.AdType.REWARD) {
            restoreActivityCallback(object);
        }else if (showAdType.getAdType() == FunAdType.AdType.INTERSTITIAL){
            restoreWindowCallback(object);
        }
    }




    /**
     * Wraps the current activity's own window callback directly, with no reflection; if there is
     * no current activity or it has no callback, nothing is registered.
     */
    public final void hookActivityCallback(Object object) {
        Activity activity = ResumeActivityCacheManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Window.Callback originalCallback = activity.getWindow().getCallback();
            if (originalCallback != null) {
                CustomWindowCallback customWindowCallback = new CustomWindowCallback(originalCallback);
                activity.getWindow().setCallback(customWindowCallback);
                synchronized (callbackMap) {
                    callbackMap.put(object, customWindowCallback);
                    windowMap.put(customWindowCallback, activity);
                }
            }
        }
    }

    /**
     * Cleans up by activity instead of by key, and only when the wrapper is still the outermost
     * callback. The callbackMap entry that points at the wrapper is left in place.
     */
    public void removeActivityObserver(Activity activity) {
        if (activity == null) {
            return;
        }
        Window.Callback callback = activity.getWindow().getCallback();
        if (callback instanceof CustomWindowCallback) {
            try {
                Window.Callback originalCallback = ((CustomWindowCallback) callback).getOriginalCallback();
                if (originalCallback != null) {
                    activity.getWindow().setCallback(originalCallback);
                }
            } catch (Exception e) {
                LogPrinter.e(e);
            }
            ((CustomWindowCallback) callback).release();
            synchronized (callbackMap) {
                windowMap.remove(callback);
            }
        }
    }



    /**
     * Walks up the superclass chain and returns the first superclass named android.view.Window.
     * For example, a window subclass that extends Window directly yields Window on the first step.
     * It returns null when the chain ends without a match.
     */
    public Class<? extends Window> findWindowClaz(Class clazz) {
        if (clazz == null) {
            return null;
        }
        Class superClass = clazz.getSuperclass();
        if (superClass == null) {
            return null;
        }
        String superClassName = superClass.getCanonicalName();
        if (TextUtils.isEmpty(superClassName)) {
            return null;
        }
        if (superClassName.equals("android.view.Window")) {
            return superClass;
        }
        return findWindowClaz(superClass);
    }


    /**
     * 获取当前点击事件参数
     *
     * @return 返回当前参数
     */
    public Object[] getClickParam(String pidType, String caseType) {
        // Returns null when no touch has been recorded. Otherwise it returns {"ad_clk_event",
        // json} and clears clickInfo so each touch is reported once; if building the JSON throws,
        // null is returned and the record is kept.
        Object[] clickParams = null;
        if (clickInfo!=null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", clickInfo.type);
                jsonObject.put("caseType", caseType);
                jsonObject.put("actionDownX", clickInfo.actionDownX);
                jsonObject.put("actionDownY", clickInfo.actionDownY);
                jsonObject.put("actionDownRawX", clickInfo.actionDownRawX);
                jsonObject.put("actionDownRawY", clickInfo.actionDownRawY);
                // For this pid type only, a record with no up event (actionUpTs 0) is completed
                // from its down values before the up fields are written.
                if ("csjInterstitial2".equals(pidType)){
                    if (clickInfo.actionUpTs == 0){
                        completeActionUpInfo(clickInfo);
                    }
                }
                jsonObject.put("actionUpX", clickInfo.actionUpX);
                jsonObject.put("actionUpY", clickInfo.actionUpY);
                jsonObject.put("actionUpRawX", clickInfo.actionUpRawX);
                jsonObject.put("actionUpRawY", clickInfo.actionUpRawY);
                jsonObject.put("actionDownTs", clickInfo.actionDownTs);
                jsonObject.put("actionUpTs", clickInfo.actionUpTs);
                jsonObject.put("pressure", clickInfo.pressure);
                jsonObject.put("size", clickInfo.size);
                jsonObject.put("toolType", clickInfo.toolType);
                jsonObject.put("source", clickInfo.source);
                jsonObject.put("deviceId", clickInfo.deviceId);
                jsonObject.put("viewOriginRawX", clickInfo.viewOrignRawX);
                jsonObject.put("viewOriginRawY", clickInfo.viewOrignRawY);
                // The width and height are the measured size of the current activity's DecorView,
                // not of the clicked view; they are left out when no activity is cached.
                Activity activity = ResumeActivityCacheManager.getInstance().getCurrentActivity();
                if (activity != null) {
                    View view = activity.getWindow().getDecorView();
                    jsonObject.put("viewWidth", view.getMeasuredWidth());
                    jsonObject.put("viewHeight", view.getMeasuredHeight());
                }
                jsonObject.put("ext", "");
                clickParams = new Object[]{"ad_clk_event", jsonObject};
                clickInfo = null;
                LogPrinter.d("clear info : %s ", clickInfo);
            } catch (Exception e) {
                LogPrinter.e(e);
            }
        }
        return clickParams;
    }
















    /**
     * 更新点击事件的参数
     *
     * @param ev 当前事件
     */
    public void updateClickEventInfoBean(MotionEvent ev) {
        // Called for press and release events from CustomWindowCallback.dispatchTouchEvent.
        ClickEventInfoBean infoBean = getOrCreateInfoBean(ev.getAction());
        FunDealClkEventUtil.fillEventInfo(ev, infoBean);
    }

    /**
     * A press always starts a fresh record; any other action reuses the current one, or creates
     * one when none exists. For example, down then up fill the same bean, while an up with no
     * earlier down yields a bean with only its up fields set.
     */
    public ClickEventInfoBean getOrCreateInfoBean(int eventType) {
        if (eventType == MotionEvent.ACTION_DOWN || clickInfo == null) {
            clickInfo = new ClickEventInfoBean();
        }
        return clickInfo;
    }


    /**
     * Stamps the release with the current time and copies each press value into any release field
     * still unset. For example, with actionDownX 120 and actionUpX 0, actionUpX becomes 120.
     * toolType is tested with < 0 because its unset default is -1.
     */
    public final void completeActionUpInfo(ClickEventInfoBean clickInfo){
        clickInfo.actionUpTs = System.currentTimeMillis();
        if (clickInfo.actionUpX==0){
            clickInfo.actionUpX = clickInfo.actionDownX;
        }
        if (clickInfo.actionUpY==0){
            clickInfo.actionUpY = clickInfo.actionDownY;
        }
        if (clickInfo.actionUpRawX==0){
            clickInfo.actionUpRawX = clickInfo.actionDownRawX;
        }
        if (clickInfo.actionUpRawY==0){
            clickInfo.actionUpRawY = clickInfo.actionDownRawY;
        }
        if (clickInfo.pressure==0){
            clickInfo.pressure = clickInfo.downPressure;
        }
        if (clickInfo.size==0){
            clickInfo.size = clickInfo.downSize;
        }
        if (clickInfo.toolType<0){
            clickInfo.toolType = clickInfo.downToolType;
        }
        if (clickInfo.deviceId==0){
            clickInfo.deviceId = clickInfo.downDeviceId;
        }
        if (clickInfo.source==0){
            clickInfo.source = clickInfo.downSource;
        }
    }


}
