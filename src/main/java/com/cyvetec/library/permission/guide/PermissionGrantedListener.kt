package com.cyvetec.library.permission.guide

/**
 * A waiting guide's callback, keyed by the guide's title: requests with the same title share one
 * listener, and a newer request's callback replaces the older one.
 */
class PermissionGrantedListener(private var callback: OnPermissionGranted?, private val title: String?) {

    fun callback(): OnPermissionGranted? = callback

    fun title(): String? = title

    fun updateCallback(callback: OnPermissionGranted?) {
        this.callback = callback
    }
}
