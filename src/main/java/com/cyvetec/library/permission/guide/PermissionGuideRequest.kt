/*
 * Collects the settings for one permission-guide attempt through chained setters, then hands
 * itself to the settings router when start() is called. Code outside the module cannot read the
 * fields, and they can be written only through the setters, each of which returns the same
 * instance. Null texts are left for the router to replace with its default dialog wording.
 */
package com.cyvetec.library.permission.guide

import android.content.Context

/**
 * 权限请求（用来处理无权限时，拉取权限设置页面）
 */
class PermissionGuideRequest private constructor(val context: Context) {

    internal var permissionName: String? = null
        private set

    internal var title: String? = null
        private set

    internal var message: String? = null
        private set

    internal var cancelText: String?  = null
        private set

    internal var confirmText: String? = null
        private set

    internal var hint: String? = null
        private set

    internal var granted : OnPermissionGranted? = null
        private set

    /**
     * Shows the confirmation dialog by default; when false, start() opens the settings page
     * directly.
     */
    internal var showDialog = true
        private set

    /**
     * 权限名称
     */
    fun setPermissionName(permissionName: String?): PermissionGuideRequest {
        this.permissionName = permissionName
        return this
    }

    /**
     * 弹窗标题
     */
    fun setTitle(title: String?): PermissionGuideRequest {
        this.title = title
        return this
    }

    /**
     * 权限授予回调
     */
    fun setGranted(granted: OnPermissionGranted?): PermissionGuideRequest {
        this.granted = granted
        return this
    }

    /**
     * 是否显示dialog
     */
    fun setShowDialog(showDialog: Boolean): PermissionGuideRequest {
        this.showDialog = showDialog
        return this
    }

    /**
     * 弹窗内容
     */
    fun setMessage(message: String?): PermissionGuideRequest {
        this.message = message
        return this
    }

    /**
     * 弹窗取消文案
     */
    fun setCancelText(cancelText: String?): PermissionGuideRequest {
        this.cancelText = cancelText
        return this
    }

    /**
     * 弹窗确认文案
     */
    fun setConfirmText(confirmText: String?): PermissionGuideRequest {
        this.confirmText = confirmText
        return this
    }

    /**
     * 提示文案
     */
    fun setHint(hint: String?): PermissionGuideRequest {
        this.hint = hint
        return this
    }

    /**
     * 开始跳转提示
     */
    fun start(){
        // Nothing is checked here; the router returns silently when the permission name is null or
        // empty.
        PermissionSettingRouter.start(this)
    }

    companion object {

        /**
         * This is the only way to build a request, because the constructor is private.
         */
        fun create(context: Context) : PermissionGuideRequest {
            return PermissionGuideRequest(context)
        }

    }
}
