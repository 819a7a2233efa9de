/*
 * Builds a sug event through chained setters that each return the same instance. Only the keyword
 * can be read back; trigger page and position have no getter in this class.
 */
package com.cyvetec.librarysearch.event

import com.cyvetec.library.businessbase.event.BaseEvent

class SearchSugEvent: BaseEvent(){
    private var triggerPage:String = ""
    private var searchKeyword:String = ""
    private var position:Int = 0

    fun getSearchKeyword(): String {
        return searchKeyword
    }

    fun setTriggerPage(triggerPage: String):SearchSugEvent{
        this.triggerPage = triggerPage
        return this
    }

    fun setSearchKeyword(searchKeyword: String): SearchSugEvent {
        this.searchKeyword = searchKeyword
        return this
    }

    fun setPosition(position: Int): SearchSugEvent {
        this.position = position
        return this
    }
}
