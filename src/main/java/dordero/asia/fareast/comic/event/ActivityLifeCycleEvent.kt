package dordero.asia.fareast.comic.event

/**
 * A web page's host screen changed state; the page's onBrowserClose callback gets its url.
 */
class ActivityLifeCycleEvent {
    var url: String? = null
}
