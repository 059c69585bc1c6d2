/*
 * Tracks a second-stage reward for a rewarded video ad: the user opens a target app from the ad
 * and stays away long enough. After registerLifecycle, app-wide activity callbacks time each stop
 * and resume of the ad activity. accumulatePauseTime adds up the time away, and once the app is
 * installed and more than 20000 ms have built up, it sets rewardEnable, notifies the IJump
 * listener and swaps the tip popup. The popups go through the static PopupWindowUtils, so they are
 * shared with any other instance. release, called on close or when the ad activity is destroyed,
 * unregisters the callbacks and drops the context, activity and listener.
 */
package com.milavia.ad.sdk.internal.api.reward;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

public class SecondReward<A> implements ISecondReward {
    public int rewardType;
    public Context context;
    /**
     * Milliseconds spent away from the ad activity, summed over every return. It is reset to 0
     * only when the target package is found not installed.
     */
    public long pausedTime;
    public boolean rewardEnable;
    /**
     * Once true, accumulatePauseTime stops checking the package again. showTips still rechecks it
     * each time it runs.
     */
    public boolean installed = false;

    public IJump jumpListener;
    public String pkg;
    /**
     * Once set, it stays true, so every later stop of the ad activity is timed.
     */
    public boolean clickedByAd;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public Activity mActivity;//当前展示的广告页面

    public SecondReward(Activity context, IJump jumpListener) {
        this.context = context;
        this.jumpListener = jumpListener;
    }


    @Override
    public boolean getRewardEnable() {
        LogPrinter.d("getRewardEnable:" + rewardEnable + "  :" + this);
        return rewardEnable;
    }

    @Override
    public boolean jump() {
        // Passing an empty url skips the intent-URI check, so this falls back to the package-list
        // scan.
        if (!PackageUtils.isInstall(context, pkg, "")) {
            return false;
        }

        if (context != null && !TextUtils.isEmpty(pkg)) {
            // Set before launching so the ad activity's coming stop starts the away timer.
            clickedByAd = true;
            return launchPackage(context, pkg);
        }
        return false;
    }

    @Override
    public void onAdShow() {
        LogPrinter.d("onAdShow");
        showTips();
    }

    @Override
    public void onClick() {
        clickedByAd = true;
    }

    @Override
    public void onClose() {
        LogPrinter.d("onClose");
        release();
    }

    @Override
    public int rewardType() {
        return rewardType;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    /**
     * Does nothing unless context is an Activity. Until this is called, no time is accumulated and
     * mActivity stays null, so showTips shows nothing.
     */
    public void registerLifecycle() {
        //保存生命周期的返回回调对象
        if (context instanceof Activity) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                // 0 means no timed absence is pending. accumulatePauseTime ignores 0.
                private long stoppedAt;

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    LogPrinter.d("resume:" + activity.getClass().getName());
                    // Only an exact class-name match counts. Resumes of any other activity are
                    // ignored.
                    if (activity.getClass().getName().equals("com.baidu.mobads.sdk.api.MobRewardVideoActivity")) {
                        mActivity = activity;
                        //回到广告页时累计离开时长
                        if (!rewardEnable)
                            accumulatePauseTime(stoppedAt);
                        // Reset so a later resume with no new timed stop adds nothing.
                        stoppedAt = 0;
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    LogPrinter.d("stop:" + activity.getClass().getName());
                    LogPrinter.d("clickByAd:" + clickedByAd);
                    if (clickedByAd && activity.getClass().getName().equals("com.baidu.mobads.sdk.api.MobRewardVideoActivity")) {
                        stoppedAt = System.currentTimeMillis();
                        LogPrinter.d("pauseStart:" + stoppedAt);
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity.getClass().getName().equals("com.baidu.mobads.sdk.api.MobRewardVideoActivity")) {
                        // Unregisters this same callback object, so no further events reach it.
                        release();
                        mActivity = null;
                    }
                }
            };

            ((Activity) context).getApplication().
                    registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

    }

    public void showTips() {
        LogPrinter.d("showtips:" + mActivity);
        if (mActivity != null) {
            // Installation is rechecked on every show, so the popup's touchability follows the
            // current state.
            installed = PackageUtils.isInstall(context, pkg, "");
            // 判断弹窗是否可点击
            boolean canReward = false;
            // Types 1 and 2 both end with canReward equal to installed. Any other type leaves it
            // false, and the popup then ignores taps.
            switch (rewardType) {
                case 1:
                    if (installed) {
                        canReward = true;
                    }
                    break;
                case 2:
                    canReward = installed;
                    break;
                default:
                    break;
            }
            LogPrinter.d("showtips2");
            PopupWindowUtils.disMissTip();
            // canReward becomes the popup's touchable flag, so the jump can only be triggered once
            // the app is installed.
            PopupWindowUtils.showPop(mActivity, canReward, rewardType, new PopupWindowUtils.IClick() {
                @Override
                public void click() {
                    LogPrinter.d("popClick:");
                    jump();
                }
            });
        }
    }

    /**
     * Example with rewardType 1: a stop at t and a resume at t+15000 give pausedTime 15000, so
     * popup 2 shows (20000-15000)/1000 = 5 seconds left. A second absence of 6000 ms brings the
     * total to 21000, which grants the reward.
     */
    public final void accumulatePauseTime(long stopMills) {
        LogPrinter.d("dealType:" + stopMills);
        if (0 == stopMills) {
            return;
        }
        pausedTime += (System.currentTimeMillis() - stopMills);

        LogPrinter.d("isInstalled:" + installed);
        if (!installed) {
            installed = PackageUtils.isInstall(context, pkg, "");
        }
        LogPrinter.d("isInstalled2:" + installed);
        LogPrinter.d("pauseTime:" + pausedTime);
        LogPrinter.d("rewardEffectiveTime:" + 1000 * 20);
        // The threshold is strict, so exactly 20000 ms is not enough. Nothing stops this branch
        // from running again on a later resume, apart from the caller's !rewardEnable check.
        if (installed && pausedTime > 1000 * 20) {
            rewardEnable = true;
            LogPrinter.d("done:" + rewardEnable + "  this:" + this);
            if (jumpListener != null)
                jumpListener.onSecReward();
            if (rewardType == 1) {
                PopupWindowUtils.disMissTip();
                PopupWindowUtils.showPop3(mActivity);
            } else {
                if (context != null)
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        Toast.makeText(context, "奖励获取成功,关闭广告领取奖励", Toast.LENGTH_SHORT).show();
                    }
                PopupWindowUtils.disMissTip();
            }
        } else if (installed) {
            if (rewardType == 1) {
                LogPrinter.d("showTips22：" + pausedTime);
                // Integer division truncates. For example, 19500 ms paused gives 500 / 1000 = 0,
                // which the call below replaces with 1.
                int time = (int) ((1000 * 20 - pausedTime) / 1000);
                LogPrinter.d("rewardEffectiveTime：" + 1000 * 20);
                LogPrinter.d("remainTime：" + time);
                PopupWindowUtils.disMissTip();
                // Passed touchable false, so this popup ignores taps and its click handler does
                // not run.
                PopupWindowUtils.showPop2(mActivity, time != 0 ? time : 1, false, new PopupWindowUtils.IClick() {
                    @Override
                    public void click() {
                        LogPrinter.d("popClick2:");
                        jump();
                        LogPrinter.d("done2222:" + rewardEnable);
                    }
                });
            }
        } else {
            LogPrinter.d("noInstall");
            // If the app is not installed, all the time accumulated so far is dropped.
            pausedTime = 0;
        }


    }

    public final boolean launchPackage(Context context, String pkg) {
        // getLaunchIntentForPackage returns null when the package has no launchable activity, and
        // then nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            // NEW_TASK opens the target app in its own task rather than on top of the ad's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Also destroys the shared static popup, which affects any popup shown through
     * PopupWindowUtils. After this, showTips does nothing because mActivity is null.
     */
    public final void release() {
        if (context instanceof Activity) {
            if (lifecycleCallbacks != null) {
                ((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
        PopupWindowUtils.destroy();
        lifecycleCallbacks = null;
        mActivity = null;
        context = null;
        jumpListener = null;
    }

    public interface IJump {
        void onJump();

        void onSecReward();
    }
}
