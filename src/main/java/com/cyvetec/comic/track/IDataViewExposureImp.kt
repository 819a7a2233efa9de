/*
 * Sends tracker events from the exposure collector's start and end callbacks. onVEStart fills in
 * and sends the event object given at construction, but only when it is a KKCommonItemImpEvent.
 * onVEEnd builds a new KKCommonItemImpEndEvent that carries the stay duration. Both copy ItemId
 * and IsCache from the callback map when the values have the expected types, and both send to
 * Horadric but not to Sensor.
 */
package com.cyvetec.comic.track

import android.view.View
import com.cyvetec.comic.business.tracker.bean.KKCommonItemImpEndEvent
import com.cyvetec.comic.business.tracker.bean.KKCommonItemImpEvent
import com.cyvetec.library.collector.newexposure.api.IDataViewExposure
import com.cyvetec.library.tracker.KKTracker

/**
 * 数据埋点
 */
class IDataViewExposureImp(private val impData: Any?, private val sourceTag: String?) :
    IDataViewExposure {
    /**
     * These keys must match the map keys written when the item is bound; ComicContentTracker
     * writes IsCache under this same name.
     */
    val itemIdKey = "ItemId"
    val isCacheKey = "IsCache"

    override fun onVEStart(view: View?, index: Int, map: HashMap<String, Any>?) {
        val dataBean = impData
        // Any other impData, null included, sends nothing. The same object is changed and sent
        // again on every start, so an item id set by an earlier call stays when the map lacks
        // ItemId.
        if (dataBean is KKCommonItemImpEvent) {
            // The index is passed as text, so index 3 is sent as "3".
            dataBean.currentImpTimes(index.toString())
            // The safe casts skip values of the wrong type without error; an item id stored as an
            // Int is not copied.
            map?.let {
                (it[itemIdKey] as? Long)?.let { dataBean.itemId(it) }
                (it[isCacheKey] as? Boolean)?.let { dataBean.fromCache(it) }
            }
            KKTracker.with(view)
                .eventName("CommonItemImp")
                .event(dataBean)
                .toHoradric(true)
                .toSensor(false)
                .track()
        }
    }

    override fun onVEEnd(view: View?, index: Int, stayDuration: Long, map: HashMap<String, Any>?) {
        // A fresh end event is built on each call, so nothing carries over from earlier calls,
        // unlike the start event.
        val dataBean = KKCommonItemImpEndEvent().itemStayDuration(stayDuration)
            .currentImpTimes(index.toString())
        map?.let {
            (it[itemIdKey] as? Long)?.let { dataBean.itemId(it) }
            (it[isCacheKey] as? Boolean)?.let { dataBean.fromCache(it) }
        }
        KKTracker.with(view)
            .eventName("CommonItemImpEnd")
            .event(dataBean)
            .toHoradric(true)
            .toSensor(false)
            .track()
    }
}
