package com.cyvetec.library.navaction.callback

/**
 * NavActionCallback with nothing intercepted and results ignored; override what is needed. An
 * action result is passed on as a success carrying the new state.
 */
abstract class NavActionSimpleCallback : NavActionCallback {
    override fun onIntercept(type: Int): Boolean = false

    override fun <T> onSuccess(type: Int, t: T) {
    }

    override fun onFailure(type: Int) {
    }

    override fun onResult(type: Int) {
    }

    override fun onActionResult(type: Int, result: Boolean) {
        onSuccess(type, result)
    }
}
