/*
 * Measures how long each comic is read, keyed by comic id, and reports the time when reading ends.
 * Three maps hold the per-comic state: a started flag, a paused flag and a KKEventTimer.
 * beginTrack creates the entries, pauseTrack and resumeTrack toggle the flag and the timer
 * together, and endTrack reads the duration, removes all three entries and sends a
 * ReadComicTrackModel. KKTrackAgent is also told to begin, pause and resume, but under one event
 * name shared by all comics. endTrack also adds up reading time during the first day after the app
 * was first opened, and sends AppsFlyer events when that total crosses two and ten minutes.
 */
package com.cyvetec.track

import android.content.Context

import com.dordero.asia.fareast.common.appsflyer.AppsFlyerManager
import com.dordero.asia.fareast.common.track.utils.TrackInvalidValueChecker.validLong
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.tracker.manager.KKTrackAgent
import com.cyvetec.storage.kv.SharePrefUtil
import com.cyvetec.track.entity.ReadComicTrackModel

import java.util.concurrent.TimeUnit

/**
 * 读漫画结束事件埋点
 */
object EndReadComicManager {

    private const val END_READ_COMIC = "EndReadComic"
    /**
     * These are in milliseconds: 120000 for two minutes, 600000 for ten minutes, and 86400000 for
     * the one-day window.
     */
    private const val FIRST_REPORT_TIME = 2 * 60 * 1000
    private const val SECOND_REPORT_TIME = 10 * 60 * 1000
    private const val TOTAL_READ_TIME_DURING_FIRST_OPEN = 24 * 60 * 60 * 1000

    private var startOrEndMap = hashMapOf<Long, Boolean>()
    private var pauseOrResumeMap = hashMapOf<Long, Boolean>()
    private var eventTimeMap = hashMapOf<Long, KKEventTimer?>()

    /**
     * 开始计时，记录开始状态并创建计时器
     */
    fun beginTrack(comicId: Long) {
        // A repeated begin for a comic that has already started is ignored, and the original timer
        // keeps running.
        if (!isStart(comicId)) {
            startOrEndMap[comicId] = true
            eventTimeMap[comicId] = KKEventTimer(TimeUnit.MILLISECONDS)
            KKTrackAgent.getInstance().beginTrackTime(END_READ_COMIC)
            LogUtils.debug(" === begin = $comicId")
        }
    }

    /**
     * 暂停计时
     */
    fun pauseTrack(comicId: Long) {
        // This only acts when the comic has started and is not already paused, so a duplicate
        // pause does nothing. resumeTrack mirrors this.
        if (isStart(comicId) && !isPause(comicId)) {
            pauseEvent(comicId, true)
            KKTrackAgent.getInstance().pauseTrackTime(END_READ_COMIC)
            LogUtils.debug(" === pause = $comicId")
        }
    }

    /**
     * 恢复计时
     */
    fun resumeTrack(comicId: Long) {
        if (isStart(comicId) && isPause(comicId)) {
            pauseEvent(comicId, false)
            KKTrackAgent.getInstance().resumeTrackTime(END_READ_COMIC)
            LogUtils.debug(" === resume = $comicId")
        }
    }

    /**
     * 结束计时并上报阅读时长
     */
    fun endTrack(context: Context, comicId: Long) {
        // If no begin was recorded, there is no timer and readTime is -1. The event is still sent,
        // but it adds nothing to the total below.
        val eventTimer = eventTimeMap[comicId]
        val readTime = eventTimer?.duration() ?: -1L
        // All state for the comic is cleared whether or not it was started, so the next beginTrack
        // starts a fresh timer.
        endTrackEventAfter(comicId)
        LogUtils.debug(" === end = $comicId == readTime: $readTime")

        ReadComicTrackModel().apply {
            ComicID = comicId
            ReadDuration = readTime.validLong()
        }.with(context).track()
        //读漫画总时长
        val readTotalTime = SharePrefUtil.getReadTotalTime()
        val diff = System.currentTimeMillis() - SharePrefUtil.getFirstOpenAppTime()
        // Time counts only within 24h of first open, and a negative diff is excluded. It also
        // counts only while the stored total is under 600000 and only for a positive read time.
        // Once a call pushes the total to 10 minutes or more, later calls add nothing.
        if (diff in 0..TOTAL_READ_TIME_DURING_FIRST_OPEN && readTotalTime < SECOND_REPORT_TIME
            && readTime > 0 //读取时间大于0
        ) {
            val totalTimePlusCurrentReadTime = readTotalTime + readTime
            val readTotalTimePlusOneSecond = readTotalTime + 1
            // Each threshold fires only in the call whose read crosses it. With a total of 100000
            // and a readTime of 30000, 100001 <= 120000 <= 130000, so the event fires. The next
            // call starts from 130000, where 130001 > 120000, so it is skipped. Starting from 0
            // with a readTime of 700000, both events fire.
            if (readTotalTimePlusOneSecond <= FIRST_REPORT_TIME && FIRST_REPORT_TIME <= totalTimePlusCurrentReadTime) {
                AppsFlyerManager.logEvent("af_twominutes_reading")
            }
            if (readTotalTimePlusOneSecond <= SECOND_REPORT_TIME && SECOND_REPORT_TIME <= totalTimePlusCurrentReadTime) {
                AppsFlyerManager.logEvent("af_tenminutes_reading")
            }
            // The saved total can go past 600000 in the call that crosses it, and that closes the
            // window for later calls.
            SharePrefUtil.setReadTotalTime(totalTimePlusCurrentReadTime)
        }


    }

    /**
     * 更新当前状态，暂停或者恢复任务
     */
    private fun pauseEvent(comicId: Long, isPause: Boolean) {
        // The flag and the timer change together, so isPause always reflects the timer's state.
        pauseOrResumeMap[comicId] = isPause
        eventTimeMap[comicId]?.setTimerState(isPause)
    }

    /**
     * 清空当前状态
     */
    private fun endTrackEventAfter(comicId: Long) {
        startOrEndMap.remove(comicId)
        pauseOrResumeMap.remove(comicId)
        eventTimeMap.remove(comicId)
    }

    private fun isStart(comicId: Long): Boolean {
        return startOrEndMap[comicId] ?: false
    }

    private fun isPause(comicId: Long): Boolean {
        return pauseOrResumeMap[comicId] ?: false
    }
}
