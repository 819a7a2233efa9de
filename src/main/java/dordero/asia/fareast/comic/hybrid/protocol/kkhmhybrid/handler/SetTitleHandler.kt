/*
 * Sets the host page's action bar title from the H5 request's string title and answers with status
 * 1. The type check on title runs before getString reads it; when the presenter has no action bar,
 * the title change is skipped but the success reply is still sent.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.library.hybrid.sdk.permission.PermissionLevel
import org.json.JSONObject

/**
 *
 * H5 导航栏handler
 *
 */
@HybridEvent
class SetTitleHandler : AbsHybridHandler() {
    companion object {
        private const val KEY_TITLE = "title"
    }

    override fun permissionLevel(): PermissionLevel {
        return PermissionLevel.OPEN
    }

    override fun handleEvent(request: Request, callback: EventCallback) {
        checkParamType(this, request.getParams(), KEY_TITLE, String::class.java)
        presenter.getActionBar()?.setTitle(request.getParams()!!.getString(KEY_TITLE))
        sendSuccessResponse(buildStatusResponse(1))
    }

    private fun buildStatusResponse(result: Int): JSONObject {
        val response = JSONObject()
        response.put("status", result)
        return response
    }
}
