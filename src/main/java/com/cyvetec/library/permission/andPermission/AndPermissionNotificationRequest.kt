/*
 * Wraps a notification-permission request from the AndPermission library behind
 * INotificationPermissionRequest. Every constructor ends in the NotifyOption one, which takes a
 * single PermissionRequest from the option. rationale, onGranted and onDenied register adapted
 * callbacks on that request and return this so they can be chained. start() then runs the request.
 */
package com.cyvetec.library.permission.andPermission

import android.content.Context

import androidx.fragment.app.Fragment

import com.kkyanzhenjie.permission.Action
import com.kkyanzhenjie.permission.AndPermission
import com.kkyanzhenjie.permission.Rationale
import com.kkyanzhenjie.permission.notify.PermissionRequest
import com.kkyanzhenjie.permission.notify.option.NotifyOption
import com.cyvetec.library.permission.request.INotificationPermissionRequest

/**
 * 通知权限请求
 */
class AndPermissionNotificationRequest : INotificationPermissionRequest {
    private val option: NotifyOption

    private val permissionRequest: PermissionRequest

    constructor(context: Context) : this(AndPermission.with(context).notification())

    constructor(fragment: Fragment) : this(AndPermission.with(fragment).notification())

    constructor(option: NotifyOption) {
        this.option = option
        permissionRequest = option.permission()
    }

    override fun rationale(rationaleAction: ((() -> Unit) -> Unit)): INotificationPermissionRequest {
        // The library hands over an executor that continues the request. The caller's
        // rationaleAction gets only a function that calls executor.execute(); the other two
        // arguments are dropped.
        permissionRequest.rationale(Rationale<Void> { _, _, executor ->
            rationaleAction { executor.execute() }
        })
        return this
    }

    override fun onGranted(onGrantedCallback: () -> Unit): INotificationPermissionRequest {
        // The library's Void payload is ignored, so the callback takes no arguments.
        permissionRequest.onGranted(Action<Void> {
            onGrantedCallback()
        })

        return this
    }

    override fun onDenied(onDeniedCallback: () -> Unit): INotificationPermissionRequest {
        permissionRequest.onDenied(Action<Void> {
            onDeniedCallback()
        })
        return this
    }

    override fun start() {
        permissionRequest.start()
    }
}
