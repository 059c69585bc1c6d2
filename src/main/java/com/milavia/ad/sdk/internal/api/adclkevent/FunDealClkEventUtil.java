/*
 * Copies MotionEvent values either into a shared string map (generateClickParam) or into a
 * ClickEventInfoBean (fillEventInfo). Only ACTION_DOWN and ACTION_UP are handled; every other
 * action leaves the target unchanged.
 */
package com.milavia.ad.sdk.internal.api.adclkevent;

import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据MotionEvent收集点击事件参数
 */
public class FunDealClkEventUtil {
    /**
     * One static map shared by all generateClickParam calls; callers get this same instance back,
     * so a later press clears what they hold.
     */
    public static Map clickParams;

    /**
     * 按下时重置并记录按下参数，抬起时补充抬起参数及视图区域参数
     *
     * @param ev                当前事件
     * @param visibleRectBounds 视图在屏幕上的区域
     * @return 当前点击事件参数
     */
    public static Map<String, String> generateClickParam(String placementId, String clkId, MotionEvent ev, Rect visibleRectBounds, String ext) {
        // A press clears the map and records its press values; a release adds the release, tool
        // and view-area values to the same map. The map is only created on ACTION_DOWN, so a
        // release is expected to follow a press.
        int eventAction = ev.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                if (clickParams == null) {
                    clickParams = new HashMap<String, String>();
                }
                clickParams.clear();

                clickParams.put("actionDownTs", String.valueOf(System.currentTimeMillis()));
                clickParams.put("actionDownX", String.valueOf(ev.getX()));
                clickParams.put("actionDownY", String.valueOf(ev.getY()));
                clickParams.put("actionDownRawX", String.valueOf(ev.getRawX()));
                clickParams.put("actionDownRawY", String.valueOf(ev.getRawY()));

                break;
            case MotionEvent.ACTION_UP:
                clickParams.put("type", placementId);
                clickParams.put("caseType", clkId);
                clickParams.put("actionUpTs", String.valueOf(System.currentTimeMillis()));
                clickParams.put("actionUpX", String.valueOf(ev.getX()));
                clickParams.put("actionUpY", String.valueOf(ev.getY()));
                clickParams.put("actionUpRawX", String.valueOf(ev.getRawX()));
                clickParams.put("actionUpRawY", String.valueOf(ev.getRawY()));
                clickParams.put("pressure", String.valueOf(ev.getPressure()));
                clickParams.put("size", String.valueOf(ev.getSize()));
                clickParams.put("toolType", String.valueOf(ev.getToolType(0)));
                clickParams.put("deviceId", String.valueOf(ev.getDeviceId()));
                clickParams.put("source", String.valueOf(ev.getSource()));
                clickParams.put("viewOriginRawX", String.valueOf(visibleRectBounds.left));
                clickParams.put("viewOriginRawY", String.valueOf(visibleRectBounds.top));
                // Width and height are derived from the visible rect's edges; for example, left
                // 100, top 200, right 500 and bottom 800 give an origin of 100,200, a width of 400
                // and a height of 600.
                clickParams.put("viewWidth", String.valueOf(visibleRectBounds.right - visibleRectBounds.left));
                clickParams.put("viewHeight", String.valueOf(visibleRectBounds.bottom - visibleRectBounds.top));

                clickParams.put("ext", ext);


                break;
        }
        return clickParams;
    }

    /**
     * Timestamps are wall-clock time when the event is handled, not the event's own time, and the
     * tool type is read for pointer index 0 only.
     */
    public static void fillEventInfo(MotionEvent ev, ClickEventInfoBean infoBean) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                infoBean.actionDownTs = System.currentTimeMillis();
                infoBean.actionDownX = ev.getX();
                infoBean.actionDownY = ev.getY();
                infoBean.actionDownRawX = ev.getRawX();
                infoBean.actionDownRawY = ev.getRawY();

                // The press values are kept apart from the release fields so that
                // completeActionUpInfo can copy them over when no release was recorded.
                infoBean.downPressure = ev.getPressure();
                infoBean.downSize = ev.getSize();
                infoBean.downToolType = ev.getToolType(0);
                infoBean.downDeviceId = ev.getDeviceId();
                infoBean.downSource = ev.getSource();

                break;
            case MotionEvent.ACTION_UP:

                infoBean.actionUpTs = System.currentTimeMillis();
                infoBean.actionUpX = ev.getX();
                infoBean.actionUpY = ev.getY();
                infoBean.actionUpRawX = ev.getRawX();
                infoBean.actionUpRawY = ev.getRawY();
                infoBean.pressure = ev.getPressure();
                infoBean.size = ev.getSize();
                infoBean.toolType = ev.getToolType(0);
                infoBean.deviceId = ev.getDeviceId();
                infoBean.source = ev.getSource();
                break;


        }
    }


}
