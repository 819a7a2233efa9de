/*
 * Adapts AndPermission's runtime permission flow to IRuntimePermissionRequest, built from a
 * Context through FixedRuntime or from a support Fragment. permission() creates the
 * PermissionRequest that rationale, onGranted, onDenied and start act on. Until permission() is
 * called those calls do nothing, so it must come first. Granted and denied results are tracked per
 * permission and logged before the caller's callback runs. defaultDeniedAction adds a denied
 * handler that tells the user which permissions to enable.
 */
package com.cyvetec.library.permission.andPermission

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar
import com.kkyanzhenjie.permission.Action
import com.kkyanzhenjie.permission.Rationale
import com.kkyanzhenjie.permission.runtime.FixedRuntime
import com.kkyanzhenjie.permission.runtime.PermissionRequest
import com.kkyanzhenjie.permission.runtime.option.RuntimeOption
import com.kkyanzhenjie.permission.source.SupportFragmentSource
import com.cyvetec.library.base.utils.ActivityUtils
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.permission.Permission
import com.cyvetec.library.permission.PermissionHelper
import com.cyvetec.library.permission.PermissionTracker
import com.cyvetec.library.permission.request.IRuntimePermissionRequest
import com.cyvetec.library.ui.toast.KKToast

/**
 * 运行时权限请求
 */
class AndPermissionRuntimeRequest : IRuntimePermissionRequest {

    private companion object {
        private const val TAG = "AndPermissionRuntimeRequest"
    }

    private val runtimeOption: RuntimeOption

    /**
     * Each permission() call replaces this request. Callbacks set before that stay on the old
     * request.
     */
    private var permissionRequest: PermissionRequest? = null

    constructor(context: Context) : this(FixedRuntime(FixedRuntime.getContextSource(context)))

    constructor(fragment: Fragment) : this(FixedRuntime(SupportFragmentSource(fragment)))

    constructor(andPermissionOption: RuntimeOption) {
        runtimeOption = andPermissionOption
    }

    override fun permission(vararg permissions: String): IRuntimePermissionRequest {
        permissionRequest = runtimeOption.permission(*permissions)
        return this
    }

    override fun permission(permissions: List<String>): IRuntimePermissionRequest {
        // passed as a single permission group
        permissionRequest = runtimeOption.permission(permissions.toTypedArray())
        return this
    }

    override fun rationale(rationaleAction: ((List<String>) -> Unit)): IRuntimePermissionRequest {
        // Only the permission list is passed on; the library's context and executor are not.
        permissionRequest?.rationale(Rationale<List<String>> { _, data, _ ->
            rationaleAction(data)
        })
        return this
    }

    override fun onGranted(onGrantedCallback: (List<String>) -> Unit): IRuntimePermissionRequest {
        permissionRequest?.onGranted(Action<List<String>> { data ->
            data.forEach { PermissionTracker.trackGrantState(it) }
            LogUtils.info(TAG, "on permission granted: ${CollectionUtils.toString(data)}")
            onGrantedCallback(data)
        })
        return this
    }

    override fun onDenied(onDeniedCallback: (List<String>) -> Unit): IRuntimePermissionRequest {
        permissionRequest?.onDenied(Action<List<String>> { data ->
            data.forEach { PermissionTracker.trackDeniedState(it) }
            LogUtils.warn(TAG, "on permission denied: ${CollectionUtils.toString(data)}")
            onDeniedCallback(data)
        })
        return this
    }

    override fun defaultDeniedAction(context: Context): IRuntimePermissionRequest {
        return defaultDeniedAction(context, null)
    }

    override fun defaultDeniedAction(
        context: Context,
        deniedCallback: ((List<String>) -> Unit)?
    ): IRuntimePermissionRequest {
        // For an invalid activity context, nothing is registered and deniedCallback is never
        // attached.
        if (ActivityUtils.isActivityInvalid(context)) {
            return this
        }

        // Going through onDenied means the tracking and logging above also run before this
        // handler's body.
        return onDenied {
            val permissions = Permission.transformText(context, it).joinToString(separator = "，")
            showToast("请开启${permissions}权限，\n否则无法使用该功能哦~")

            // The Snackbar appears only when the context is itself an Activity. Its action opens
            // the permission settings. Other contexts get only the toast.
            if (context is Activity) {
                Snackbar.make(
                    context.findViewById(android.R.id.content),
                    "请开启${permissions}权限",
                    Snackbar.LENGTH_LONG
                ).setAction("去设置") {
                    PermissionHelper.openPermissionSetting(context)
                }.show()
            }

            // Runs last, after the toast and Snackbar; when it is null, this step is skipped.
            deniedCallback?.invoke(it)
        }
    }

    override fun start() {
        // Does nothing if permission() was never called.
        permissionRequest?.start()
    }

    private fun showToast(text: String) {
        KKToast.makeText(text).show()
    }
}
