package com.cyvetec.library.permission.request

/**
 * A request to have the app's notifications turned on.
 */
interface INotificationPermissionRequest {

    /** rationaleAction gets a function that goes on with the request. */
    fun rationale(rationaleAction: ((() -> Unit) -> Unit)): INotificationPermissionRequest

    fun onGranted(onGrantedCallback: () -> Unit): INotificationPermissionRequest

    fun onDenied(onDeniedCallback: () -> Unit): INotificationPermissionRequest

    fun start()
}
