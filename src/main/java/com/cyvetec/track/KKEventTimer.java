/*
 * Measures elapsed time on SystemClock.elapsedRealtime(), with pausing. Construction starts the
 * first span. Pausing folds the current span into an accumulated total and restarts startTime, and
 * resuming only restarts startTime. duration() adds the open span, if not paused, to that total.
 * It returns 0 for results below zero or above 24 hours, and it returns milliseconds whatever unit
 * was given.
 */
package com.cyvetec.track;

import android.os.SystemClock;

import com.sensorsdata.analytics.android.sdk.SALog;

import java.util.concurrent.TimeUnit;

/**
 * 普通Timer, 无论在前后台都会计时
 */

public class KKEventTimer {

    /**
     * Used only to pick a branch in duration(); it never scales the returned value.
     */
    private final TimeUnit timeUnit;
    //计时器开始时间
    private long startTime;
    //计时器结束时间
    private long endTime;
    //事件累计时长
    private long eventAccumulatedDuration;
    //Timer是否处于暂停中
    private boolean isPause = false;

    public KKEventTimer(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
        startTime = SystemClock.elapsedRealtime();
        eventAccumulatedDuration = 0;
        // -1 means no end time yet; duration() fills it on first use.
        endTime = -1;
    }

    /**
     * 停止计时，计算出以Millisecond为单位的值
     */
    public long duration() {
        if (isPause) {
            // Setting endTime to startTime makes the open span zero, so a paused timer reports
            // only the accumulated total.
            endTime = startTime;
        } else {
            // Once endTime is set it is reused, so while the timer runs, later calls return the
            // same figure as the first.
            endTime = endTime < 0 ? SystemClock.elapsedRealtime() : endTime;
        }

        long duration = endTime - startTime + eventAccumulatedDuration;
        // For example, 25 hours of elapsed time gives 90,000,000 ms, which exceeds the 86,400,000
        // ms limit and yields 0.
        if (duration < 0 || duration > TimeUnit.HOURS.toMillis(24)) {
            return 0;
        }


        try {
            if (timeUnit == TimeUnit.MILLISECONDS) {
                if (duration < 0) {
                    duration = 0;
                }
            } else if (timeUnit == TimeUnit.SECONDS) {
                float seconds = duration / 1000f;
                if (seconds < 0) {
                    duration = 0;
                }
            } else if (timeUnit == TimeUnit.MINUTES) {
                float minutes = duration / 1000f / 60f;
                if (minutes < 0) {
                    duration = 0;
                }
            } else if (timeUnit == TimeUnit.HOURS) {
                float hours = duration / 1000f / 60f / 60f;
                if (hours < 0) {
                    duration = 0;
                }
            }
        } catch (Exception e) {
            SALog.printStackTrace(e);
            duration = 0;
        }
        // The value is in milliseconds even when timeUnit is seconds, minutes or hours.
        return duration;
    }

    /**
     * 获取开始时间
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * The value should come from elapsedRealtime(), since duration() subtracts it from that clock.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getEventAccumulatedDuration() {
        return eventAccumulatedDuration;
    }

    public void setEventAccumulatedDuration(long eventAccumulatedDuration) {
        this.eventAccumulatedDuration = eventAccumulatedDuration;
    }

    /**
     * Example: start at 0, pause at 3000 adds 3000 to the total, resume at 10000 sets startTime to
     * 10000, and duration() at 12000 gives 12000 - 10000 + 3000 = 5000.
     */
    public void setTimerState(boolean isPause) {
        this.isPause = isPause;
        if (isPause) {
            eventAccumulatedDuration += SystemClock.elapsedRealtime() - startTime;
        }
        startTime = SystemClock.elapsedRealtime();
    }

    public boolean isPause() {
        return isPause;
    }

}
