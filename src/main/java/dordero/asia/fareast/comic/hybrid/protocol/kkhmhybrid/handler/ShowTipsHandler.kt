/*
 * Shows a toast requested by H5 and answers with status 1. The style must be 1 or 2. Only style 1
 * reads text, time and type and shows a toast, while style 2 goes straight to the reply. The time
 * code is turned into a Toast length by toToastDuration, and the reply goes through the handler's
 * stored callback instead of the callback argument.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import android.app.Activity
import android.widget.Toast
import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.ui.toast.KKToast
import com.library.hybrid.sdk.permission.PermissionLevel
import org.json.JSONObject

/**
 *
 * h5 show tips
 *
 */
@HybridEvent
class ShowTipsHandler : AbsHybridHandler(PermissionLevel.OPEN) {
    private companion object {
        private const val KEY_STYLE = "style"
        private const val KEY_TEXT = "text"
        private const val KEY_TIME = "time"
        private const val KEY_TYPE = "type"

        private const val STYLE_TOAST = 1
        private const val STYLE_LOOP = 2
        private const val TYPE_SCREEN_CENTER = 2
    }

    override fun isUIThread(): Boolean {
        return true
    }

    override fun handleEvent(request: Request, callback: EventCallback) {
        checkParamValue(request.getParams(), KEY_STYLE, STYLE_TOAST, STYLE_LOOP)
        if (request.getParams()!!.getInt(KEY_STYLE) != STYLE_LOOP) {
            checkParamType(this, request.getParams(), KEY_TEXT, String::class.java)
            checkParamType(this, request.getParams(), KEY_TIME, Int::class.javaPrimitiveType, true)
            checkParamType(this, request.getParams(), KEY_TYPE, Int::class.javaPrimitiveType, true)
            val text = request.getParams()!!.getString(KEY_TEXT)
            // time and type are optional, and optInt gives 0 when either is absent, so a missing
            // time means a short toast and a missing type takes the activity path.
            val time = request.getParams()!!.optInt(KEY_TIME)
            // type 2 shows a toast without the page's activity, anything else uses the activity
            if (request.getParams()!!.optInt(KEY_TYPE) == TYPE_SCREEN_CENTER) {
                KKToast.makeText(text, toToastDuration(time)).show()
            } else {
                // Here the presenter's context must be an Activity, or the cast throws.
                KKToast.makeInActivity(presenter.getContext() as Activity,
                    text,
                    toToastDuration(time)
                ).show()
            }
        }
        sendStatusResponse(1)
    }

    private fun sendStatusResponse(status: Int) {
        val obj = JSONObject()
        obj.put("status", status)
        sendSuccessResponse(getCallback()!!, obj)
    }

    /**
     * Maps the H5 time code to a Toast length: 1 gives LENGTH_LONG, and any other value, such as 0
     * or 3, gives LENGTH_SHORT.
     */
    private fun toToastDuration(duration: Int): Int {
        return when (duration) {
            1 -> {
                Toast.LENGTH_LONG
            }
            else -> {
                Toast.LENGTH_SHORT
            }
        }
    }
}
