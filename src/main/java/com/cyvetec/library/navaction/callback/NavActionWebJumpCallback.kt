package com.cyvetec.library.navaction.callback

/**
 * Lets the caller take over opening a web page of an action (interceptJump true: nothing is
 * opened) and tells it when the page was opened.
 */
interface NavActionWebJumpCallback {
    fun interceptJump(url: String?): Boolean

    fun onJumped(url: String?)
}
