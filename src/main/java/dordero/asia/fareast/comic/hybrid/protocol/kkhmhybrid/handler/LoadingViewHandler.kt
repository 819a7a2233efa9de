/*
 * Lets any page toggle the native loading bar. It checks the two field types, reads them, and
 * shows or hides the bar on the UI thread before replying with an empty success.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.library.hybrid.sdk.permission.PermissionLevel

@HybridEvent
class LoadingViewHandler : AbsHybridHandler(PermissionLevel.OPEN) {

    override fun isUIThread() = true

    private companion object {
        private const val FIELD_STYLE = "style"
        private const val FIELD_SHOW = "show"
    }

    override fun handle(req: Request, callback: EventCallback) {
        checkParamType(req.params, FIELD_STYLE, Int::class.javaPrimitiveType)
        checkParamType(req.params, FIELD_SHOW, Boolean::class.javaPrimitiveType)

        // getInt and getBoolean throw JSONException if the key is absent or cannot be coerced to
        // that type.
        val style = req.params!!.getInt(FIELD_STYLE)
        val show = req.params!!.getBoolean(FIELD_SHOW)
        presenter.setBarVisible(show, 1)
        sendSuccessResponse(null as Any?)
    }


}
