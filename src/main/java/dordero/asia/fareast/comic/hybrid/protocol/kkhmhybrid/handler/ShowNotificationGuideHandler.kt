/*
 * Opens a native permission guide for the page when the H5 request names a supported type, then
 * replies at once. The request's integer type is mapped to a permission name, and only type 1
 * maps, to the push notification permission. Any other type leaves the name empty, which ends the
 * call with a BAD_REQUEST reply that quotes the type. Otherwise a PermissionGuideRequest is built
 * with dialog texts from resources and started.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import android.text.TextUtils
import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.permission.guide.PermissionGuideRequest
import org.json.JSONObject
import unnamed.ProtocolError

/**
 *
 * show the permission guide
 *
 */
@HybridEvent
class ShowNotificationGuideHandler : AbsHybridHandler() {

    companion object {
        const val KEY_TYPE = "type"
        const val KEY_USE_NATIVE_DIALOG = "use_native_dialog"

        const val TYPE_PUSH = 1
    }


    override fun isUIThread(): Boolean {
        return true
    }

    override fun handleEvent(request: Request, callback: EventCallback) {
        checkParamType(this, request.getParams(), KEY_TYPE, Int::class.java)
        val authType = request.getParams()!!.getInt(KEY_TYPE)
        // use_native_dialog is optional; when it is absent, optBoolean gives true and the guide
        // shows its dialog.
        val useNativeDialog = request.getParams()!!.optBoolean(KEY_USE_NATIVE_DIALOG, true)
        var permission: String = ""
        when (authType) {
            TYPE_PUSH -> {
                permission = "cyvetec.permission.PUSH_NOTIFICATION"
            }
            else -> {
            }
        }
        if (TextUtils.isEmpty(permission)) {
            sendResponse(
                ProtocolError.BAD_REQUEST.code,
                "暂不支持其他type: $authType"
            )
            return
        }
        PermissionGuideRequest.create(presenter.getContext()!!)
            .setShowDialog(useNativeDialog)
            .setMessage(ResourcesUtils.getString(com.cyvetec.library.permission.base.R.string.permission_function_enable_dialog_msg))
            .setCancelText(ResourcesUtils.getString(com.cyvetec.library.permission.base.R.string.permission_function_enable_dialog_cancel))
            .setConfirmText(ResourcesUtils.getString(com.cyvetec.library.permission.base.R.string.permission_function_enable_dialog_confirm))
            .setHint(ResourcesUtils.getString(com.cyvetec.library.permission.base.R.string.permission_function_enable_dialog_hint))
            .setPermissionName(permission)
            .start()
        // The empty success reply is sent right after start, so it doesn't report what the user
        // chose in the guide.
        sendSuccessResponse(JSONObject())
    }

}
