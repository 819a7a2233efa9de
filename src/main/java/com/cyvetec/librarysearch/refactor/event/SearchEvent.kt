package com.cyvetec.librarysearch.refactor.event

import com.cyvetec.library.businessbase.event.BaseEvent

/**
 * 搜索相关EventBus的定义，新的搜索架构的EventBus
 */
class SearchEvent(private val eventType: Int, private val keyword: String) : BaseEvent()
