package com.cyvetec.library.collector.newexposure.api;

import android.view.View;

import java.util.HashMap;

/**
 * 曝光回调：View 达到曝光条件时 onVEStart，离开时 onVEEnd（带停留时长，毫秒）
 */
public interface IDataViewExposure {
    void onVEStart(View view, int changeType, HashMap<String, Object> dataMap);

    void onVEEnd(View view, int changeType, long stayDuration, HashMap<String, Object> dataMap);
}
