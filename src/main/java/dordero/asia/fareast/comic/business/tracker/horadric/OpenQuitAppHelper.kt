/*
 * Tracks app open and end events from foreground and background changes, and keeps launch and
 * last-event times in preferences. The object registers itself with AppStateManager when first
 * accessed, so no callbacks arrive before some code touches it. onInForeground re-arms end
 * tracking and may track an open. onInBackground tracks an end from a pool thread, using the time
 * since launchTime.
 */
package dordero.asia.fareast.comic.business.tracker.horadric

import com.cyvetec.library.base.Global
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.tracker.AppStateManager
import com.cyvetec.library.tracker.TrackContext
import com.cyvetec.library.tracker.listener.AppStateChangeListener
import com.cyvetec.library.tracker.route.KKTrackPageManger
import com.cyvetec.library.tracker.util.PreferenceStorageUtil
import dordero.asia.fareast.tracker.common.AppEndModel
import dordero.asia.fareast.tracker.common.AppOpenModel
import dordero.asia.fareast.tracker.common.track.horadric.generator.EventCacheManager
import dordero.asia.fareast.tracker.common.track.sonsor.KKCollectTrack

object OpenQuitAppHelper : AppStateChangeListener {
    private val TAG = OpenQuitAppHelper::class.java.simpleName
    /**
     * Set when the object is created, and replaced whenever saveLaunchTime runs, including on each
     * AppOpen passed to saveLastEventState.
     */
    private var launchTime = System.currentTimeMillis()
    private var trackOpenEvent = true
    private var trackEndEvent = true

    init {
        AppStateManager.addListener(this)
    }

    //是否跟踪启动事件
    fun setTrackOpenEvent(isTrack: Boolean) {
        trackOpenEvent = isTrack
    }

    //是否跟踪退出事件
    fun getTrackEndEvent(): Boolean {
        return trackEndEvent
    }

    //是否跟踪退出事件
    fun setTrackEndEvent(isTrack: Boolean) {
        trackEndEvent = isTrack
    }

    /**
     * 退出应用
     * @param appendToQuery 来源
     */
    fun trackAppEnd(appendToQuery: Int) {
        val trackContext = TrackContext()
        // A duration of zero or less, for example when the clock has moved back since launch,
        // skips the end event.
        var duration = System.currentTimeMillis() - launchTime
        if (duration <= 0) {
            return
        }
        AppEndModel.trackAppEnd(appendToQuery, duration)
    }

    /**
     * 保存app启动时间
     */
    fun saveLaunchTime() {
        launchTime = System.currentTimeMillis()
        PreferenceStorageUtil.setValue("key_app_launch_time", launchTime)
    }

    /**
     * 保存最后一次事件的时间
     * @param trackName 事件名
     * @param trackTime 事件时间
     */
    fun saveLastEventState(trackName: String?, trackTime: Long?) {
        // Only the name AppEnd counts as an end. AppOpen additionally refreshes launchTime before
        // its time is stored, and a null trackTime is stored as 0.
        val isWarmEnd = trackName == "AppEnd"
        if (isWarmEnd) {
            //跟踪热退出，事件时间清0
            var last = PreferenceStorageUtil.getLongValue("key_last_track_event_time", 0)
            PreferenceStorageUtil.setValue("key_last_track_event_time", 0L)
        } else {
            if (trackName == "AppOpen") {
                saveLaunchTime()
            }

            //记录事件时间
            val trackTimeTmp = trackTime ?: 0L
            PreferenceStorageUtil.setValue("key_last_track_event_time", trackTimeTmp)
        }

        val versionCode = Global.getVersionCode()
        val oldVerCode = PreferenceStorageUtil.getIntValue("key_version_code")
        //版本变化时记录新的版本号
        if (oldVerCode != versionCode) {
            PreferenceStorageUtil.setValue("key_version_code", versionCode)
        }
    }

    override fun onInForeground(isWarmStart: Boolean) {
        //回到前台时，需要重新跟踪退出事件
        trackEndEvent = true
        // A warm start re-arms only end tracking; the open event with source 2 is tracked only on
        // a non-warm start while trackOpenEvent is true.
        if (!isWarmStart && trackOpenEvent) {
            AppOpenModel.trackAppOpen(2)
            EventCacheManager.setCacheLimit(2)
        }
    }

    override fun onInBackground() {
        ThreadPoolUtils.execute {
            //如果没有前台，前台计数是0，这时需要跟踪退出
            if (getTrackEndEvent()) {
                //应用到后台，后台退出
                trackAppEnd(2)
            }
            // Re-arming open tracking here means the next non-warm foreground tracks an open
            // unless setTrackOpenEvent(false) is called first.
            setTrackOpenEvent(true)
            KKCollectTrack.setLastPageName(KKTrackPageManger.getCurrPageName())
            KKCollectTrack.setPrePageSkip(true)
        }
    }
}
