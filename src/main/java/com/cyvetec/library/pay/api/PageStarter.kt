package com.cyvetec.library.pay.api

/**
 * Holds the page starter the app installed at start.
 */
object PageStarter {
    var starter: IPageStarter? = null
}
