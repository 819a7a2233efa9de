/*
 * Holds events keyed by their logId until trackCachedEvent releases them to TrackProxy. It also
 * keeps a flag about visit-page tracking, which resetCacheState turns back on. The map is a
 * ConcurrentHashMap; an event enters through cacheEvent and leaves only when its logId is tracked,
 * which sends it and removes it.
 */
package dordero.asia.fareast.tracker.common.track.horadric.generator

import android.util.Log
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.tracker.model.Event
import java.util.concurrent.ConcurrentHashMap

/**
 * EventCacheManager.kt
 * Event 事件缓存管理
 */

object EventCacheManager {

    // 日志标签取自 javaClass 属性引用的字符串形式
    private val TAG = EventCacheManager::javaClass.toString()

    private var cacheLimit = 1

    private val eventCache = ConcurrentHashMap<String, Event>()

    private var canTrackVisitPage = true;

    fun setCacheLimit(cacheLimit: Int) {
        this.cacheLimit = cacheLimit
    }

    fun canTrackVisitPage(): Boolean {
        return canTrackVisitPage
    }

    fun setCanTrackVisitPage(canTrackVisitPage: Boolean) {
        this.canTrackVisitPage = canTrackVisitPage
        LogUtils.debug(TAG, "refpage : canTrackVisitPage : $canTrackVisitPage")
    }

    fun cacheEvent(event: Event) {
        if (LogUtils.debugEnabled) {
            LogUtils.debug(TAG, "cache eventName : ", event.eventName, " refPage : ", event.position?.refPage,  " actPage : ", event.position?.actPage)
        }

        // Events without a logId are never stored; a second event with the same logId replaces the
        // first.
        event.logId?.let {
           eventCache[it] = event
        }

    }

    fun resetCacheState() {
        if (LogUtils.debugEnabled) {
            LogUtils.debug(TAG, "refpage : reset cache state")
        }
        setCanTrackVisitPage(true)
    }

    fun trackCachedEvent(event: Event) {
       trackCachedEvent(event.logId)
    }

    fun trackCachedEvent(logId: String?) {
        // A null logId or one with no cached event does nothing.
        logId ?: return
        val event = eventCache[logId]
        event?.let {
            if (LogUtils.debugEnabled) {
                Log.d(TAG, "track cache event name: ${event.eventName}, logId : ${event.logId}")
            }
            // TrackProxy drops any event whose canTrack is false, so the flag is raised before
            // dispatch.
            it.canTrack = true
            TrackProxy.dispatchEvent(it)
            eventCache.remove(logId)
        }

    }

}
