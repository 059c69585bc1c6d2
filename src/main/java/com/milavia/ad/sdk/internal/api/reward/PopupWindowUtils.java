/*
 * Shows the reward tip popups over an activity, with one shared static PopupWindow holding
 * whichever popup was shown last. showPop and showPop2 overwrite that field without dismissing the
 * old window, so callers dismiss first with disMissTip. showPop3 dismisses the previous popup
 * itself. destroy dismisses the current popup and drops the reference.
 */
package com.milavia.ad.sdk.internal.api.reward;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavia.ad.sdk.R;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

public class PopupWindowUtils {
    /**
     * Shared by all callers. Each show call replaces it, so only the latest popup can be dismissed
     * through this class.
     */
    public static PopupWindow popupWindow;

    public static void destroy() {
        if (popupWindow != null && popupWindow.isShowing()) {
            disMissTip();

        }
        // Cleared even when the popup was not showing, so later disMissTip calls become no-ops.
        popupWindow = null;
    }

    public static void disMissTip() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    /**
     * 展示弹窗
     */
    public static void showPop(final Activity context, boolean touchable, int rewardType, final IClick clickListener) {
        // A null activity shows nothing and leaves the previous popupWindow reference as it was.
        if (context == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.fun_baidu_ad_second_reward_tips1, null);
        ImageView bgImg = view.findViewById(R.id.img_fun_bd_bg);
        // Type 1 swaps in a different background image. Every other type keeps the layout's
        // default image.
        if (rewardType == 1) {
            bgImg.setImageResource(R.drawable.fun_baidu_sec_reward_bg2);
        }
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogPrinter.d("pop click");
                if (clickListener != null) {
                    clickListener.click();
                }
            }
        });
        // Not focusable and not outside-touchable, so the activity underneath keeps input. With
        // touchable false the popup ignores taps, and the click listener never fires.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(touchable);
        popupWindow.setOutsideTouchable(false);
        // 设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 显示PopupWindow
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.START | Gravity.BOTTOM, 20, 500);
    }

    /**
     * 弹窗点击回调
     */
    public interface IClick {
        void click();
    }

    /**
     * Shows a countdown tip whose text embeds time as whole seconds. With touchable false, the
     * click listener is never reached.
     */
    public static void showPop2(final Activity context, int time, boolean touchable, final IClick clickListener) {
        if (context == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.fun_baidu_ad_second_reward_tips2, null);
        TextView tvTime = view.findViewById(R.id.tv_fun_reward_des);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogPrinter.d("pop click2");
                if (clickListener != null) {
                    clickListener.click();
                }
            }
        });
        // For example, time 5 gives "点击进入App体验5秒，现金奖励马上发放".
        tvTime.setText(String.format("点击进入App体验%s秒，现金奖励马上发放", time));
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(touchable);
        popupWindow.setOutsideTouchable(false);
        // 设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 显示PopupWindow
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 20, 800);
    }


    /**
     * Reuses the second tip layout but hides its first two blocks and shows the third. The popup
     * takes no touches, so its click listener only logs and never runs.
     */
    public static void showPop3(final Activity context) {
        if (context == null) {
            return;
        }
        disMissTip();
        View view = LayoutInflater.from(context).inflate(R.layout.fun_baidu_ad_second_reward_tips2, null);
        RelativeLayout rlTip2 = view.findViewById(R.id.rl_tip2);
        LinearLayout llDownTip = view.findViewById(R.id.ll_tip2);
        LinearLayout llTip3 = view.findViewById(R.id.ll_tips3);
        // INVISIBLE rather than GONE keeps the hidden blocks' space, so the popup's size matches
        // the layout used by showPop2.
        rlTip2.setVisibility(View.INVISIBLE);
        llDownTip.setVisibility(View.INVISIBLE);
        llTip3.setVisibility(View.VISIBLE);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogPrinter.d("pop click3");
            }
        });
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(false);
        // Outside-touchable is set here, but with touchable false the popup still receives no
        // touches.
        popupWindow.setOutsideTouchable(true);
        // 设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 显示PopupWindow
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 20, 600);
    }
}
