/*
 * Holds a keyword and a visibility flag that update sets together, returning the same instance so
 * a call can chain off create(). When update is called without visible, the flag goes back to
 * false.
 */
package com.cyvetec.librarysearch.event

import com.cyvetec.library.businessbase.event.BaseEvent

/**
 * @description:搜索框widget和sug及搜索结果页共享搜索的词
 */
class SearchSugChangeEvent private constructor(): BaseEvent(){
    companion object {
        fun create(): SearchSugChangeEvent {
            return SearchSugChangeEvent()
        }
    }
    private var keyword:String? = null
    private var visible: Boolean = false
    fun update(keyword:String?, visible: Boolean = false): SearchSugChangeEvent {
        this.keyword = keyword
        this.visible = visible
        return this
    }

    fun getKeyword():String? = keyword

    fun isVisible(): Boolean {
        return visible
    }
}
