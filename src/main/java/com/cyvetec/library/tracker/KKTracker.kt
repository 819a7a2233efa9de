package com.cyvetec.library.tracker

import com.cyvetec.library.base.KKServiceLoader
import com.cyvetec.library.tracker.api.ITracker
import com.cyvetec.library.tracker.api.ITrackerFacade
import com.cyvetec.library.tracker.api.TrackUploadType

/**
 * 埋点入口：KKTracker.with(页面/View/上下文).eventName(..).addParam(..).track()
 */
class KKTracker private constructor(private val tracker: ITracker?) {

    fun addParam(key: String?, value: Any?): KKTracker {
        tracker?.addParam(key, value)
        return this
    }

    fun addParamForUploadTarget(key: String?, value: Any?, target: Int): KKTracker {
        tracker?.addParamForUploadTarget(key, value, target)
        return this
    }

    fun event(event: Any): KKTracker {
        tracker?.event(event)
        return this
    }

    fun eventType(eventType: Any): KKTracker {
        tracker?.eventType(eventType)
        return this
    }

    fun eventName(eventName: String): KKTracker {
        tracker?.eventName(eventName)
        return this
    }

    fun recordPageInfo(record: Boolean): KKTracker {
        tracker?.recordPageInfo(record)
        return this
    }

    fun sampleRatio(ratio: Int): KKTracker {
        tracker?.sampleRatio(ratio)
        return this
    }

    fun sampleType(type: Int): KKTracker {
        tracker?.sampleType(type)
        return this
    }

    fun toServer(enabled: Boolean): KKTracker {
        tracker?.toServer(enabled)
        return this
    }

    fun toHoradric(enabled: Boolean): KKTracker {
        tracker?.toHoradric(enabled)
        return this
    }

    fun toSensor(enabled: Boolean): KKTracker {
        tracker?.toSensor(enabled)
        return this
    }

    fun toServerOld(enabled: Boolean): KKTracker {
        tracker?.toServerOld(enabled)
        return this
    }

    fun uploadType(uploadType: TrackUploadType): KKTracker {
        tracker?.uploadType(uploadType)
        return this
    }

    fun track() {
        tracker?.track()
    }

    fun cache() {
        tracker?.cache()
    }

    fun trackCache() {
        tracker?.trackCache()
    }

    companion object {
        private const val FACADE_KEY = "tracker_facade"

        private val facade: ITrackerFacade? by lazy {
            KKServiceLoader.load(ITrackerFacade::class.java, FACADE_KEY)
        }

        @JvmStatic
        fun with(target: Any?): KKTracker {
            return KKTracker(facade?.newTracker(target))
        }
    }
}
