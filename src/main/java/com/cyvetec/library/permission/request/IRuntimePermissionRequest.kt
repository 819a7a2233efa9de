package com.cyvetec.library.permission.request

import android.content.Context

/**
 * A request for runtime permissions: name them, say what runs when they are granted or denied,
 * then start it.
 */
interface IRuntimePermissionRequest {

    fun permission(vararg permissions: String): IRuntimePermissionRequest

    fun permission(permissions: List<String>): IRuntimePermissionRequest

    fun rationale(rationaleAction: ((List<String>) -> Unit)): IRuntimePermissionRequest

    fun onGranted(onGrantedCallback: (List<String>) -> Unit): IRuntimePermissionRequest

    fun onDenied(onDeniedCallback: (List<String>) -> Unit): IRuntimePermissionRequest

    /** On denial, tells the user which permissions the feature needs. */
    fun defaultDeniedAction(context: Context): IRuntimePermissionRequest

    fun defaultDeniedAction(context: Context, deniedCallback: ((List<String>) -> Unit)?): IRuntimePermissionRequest

    fun start()
}
