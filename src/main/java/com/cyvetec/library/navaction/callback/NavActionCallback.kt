package com.cyvetec.library.navaction.callback

/**
 * Told how a navigation action went. onIntercept may take an action type over (true stops the
 * default handling); the handler reports results by action type.
 */
interface NavActionCallback {
    fun onIntercept(type: Int): Boolean

    fun <T> onSuccess(type: Int, t: T)

    fun onFailure(type: Int)

    /**
     * The action of this type was run by a handler.
     */
    fun onResult(type: Int)

    /**
     * The result of an action that changes a state (follow/unfollow: the new state).
     */
    fun onActionResult(type: Int, result: Boolean)
}
