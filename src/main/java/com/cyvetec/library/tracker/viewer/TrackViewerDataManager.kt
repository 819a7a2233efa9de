package com.cyvetec.library.tracker.viewer

import com.cyvetec.library.tracker.model.Event
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 埋点查看器的数据：最近发送的事件（新的在前）
 */
object TrackViewerDataManager {

    private const val MAX_EVENTS = 200

    private val events = CopyOnWriteArrayList<Event>()
    private val listeners = CopyOnWriteArrayList<(List<Event>) -> Unit>()

    fun addEvent(event: Event) {
        events.add(0, event)
        while (events.size > MAX_EVENTS) {
            events.removeAt(events.size - 1)
        }
        notifyChanged()
    }

    fun clearData() {
        events.clear()
        notifyChanged()
    }

    fun getEvents(): List<Event> = ArrayList(events)

    fun addListener(listener: (List<Event>) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (List<Event>) -> Unit) {
        listeners.remove(listener)
    }

    private fun notifyChanged() {
        val snapshot = getEvents()
        listeners.forEach { it(snapshot) }
    }
}
