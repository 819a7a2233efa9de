package com.cyvetec.comic.event

import com.cyvetec.comic.rest.model.Topic
import com.cyvetec.library.businessbase.event.BaseEvent

/**
 * A topic opened from search; with addToHistory the search page records it in its history.
 */
class SearchHistoryAddEvent(private val topic: Topic?, private val addToHistory: Boolean) : BaseEvent() {

    fun getTopic(): Topic? = topic

    fun isAddToHistory(): Boolean = addToHistory
}
