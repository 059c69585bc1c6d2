package com.milavia.ad.sdk.internal.api.adclkevent;

public class ClickEventInfoBean {
    public String type = "REWARD";
    public String caseType;
public float actionDownX;
public float actionDownY;
public float actionDownRawX;
public float actionDownRawY;
public float downPressure;
public float downSize;
public int downToolType;
public int downDeviceId;
public int downSource;


    public float actionUpX;
    public float actionUpY;
    public float actionUpRawX;
    public float actionUpRawY;

    public long actionDownTs;
    public long actionUpTs;

    public float pressure; //触摸点的手指或其他触摸设备的压力数量
    public float size; //触摸点的广度或其他触摸设备的压力尺寸
    /**
     * Defaults to -1 instead of 0 because 0 is a valid tool type, so completeActionUpInfo can tell
     * that no release was recorded.
     */
    public int toolType = -1; //触摸事件的类型
    public int deviceId; //产生事件的设备的id
    public int source;   //此事件的输入源
    public float viewOrignRawX; //点击view坐标系下x、y与屏幕坐标系下orignX、orignY的差, 即view左上角元素在屏幕坐标系下的坐标
    public float viewOrignRawY;
    public int viewWidth; //点击view的宽高（因获取的是当前Activity的DecorView宽高，默认认为点击的view=DecorView）
    public int viewHeight;

    public String ext;
}
