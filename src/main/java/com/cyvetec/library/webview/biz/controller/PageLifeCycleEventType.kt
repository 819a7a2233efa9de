package com.cyvetec.library.webview.biz.controller

/**
 * The page lifecycle moments a web page is told of, by the name its script uses.
 */
enum class PageLifeCycleEventType(val event: String) {
    ON_SHOW("onShow"),
    ON_HIDE("onHide"),
    ON_DESTROY("onDestroy");

    /** When the page says the moment came (ms). */
    private var timestamp = 0L

    fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }

    companion object {
        @JvmStatic
        fun fromEvent(event: String?): PageLifeCycleEventType? = values().firstOrNull { it.event == event }
    }
}
