package com.cyvetec.comic.librarybusinesscomicbase.tracker

/**
 * Recommendation parameters of the last find-page click, kept for the tracking events that follow
 * it until a page clears them.
 */
object KKTrackStaticParam {

    var recId: String? = null
        private set
    var recSource: String? = null
        private set
    var dispatchType: String? = null
        private set
    var distributeType: String? = null
        private set
    var recMap: String? = null
        private set

    @JvmStatic
    fun recId(recId: String?, recSource: String?) {
        this.recId = recId
        this.recSource = recSource
    }

    @JvmStatic
    fun dispatchType(dispatchType: String?) {
        this.dispatchType = dispatchType
    }

    @JvmStatic
    fun distributeType(distributeType: String?) {
        this.distributeType = distributeType
    }

    @JvmStatic
    fun recMap(recMap: String?) {
        this.recMap = recMap
    }

    @JvmStatic
    fun clearAll() {
        recId = null
        recSource = null
        dispatchType = null
        distributeType = null
        recMap = null
    }
}
