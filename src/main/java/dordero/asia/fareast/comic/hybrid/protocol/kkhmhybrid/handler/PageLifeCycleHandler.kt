/*
 * Receives page lifecycle notices from the web page. It turns the event name into a
 * PageLifeCycleEventType, stamps it with a time and passes it to the presenter, then answers with
 * success.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.webview.biz.controller.PageLifeCycleEventType
import com.library.hybrid.sdk.exception.ParamMissingException
import com.library.hybrid.sdk.exception.ParamTypeException
import com.library.hybrid.sdk.permission.PermissionLevel
import org.json.JSONException

/**
 * @webDes : 页面生命周期变更通知监听回调
 */

@HybridEvent
class PageLifeCycleHandler : AbsHybridHandler(PermissionLevel.OPEN) {

    private companion object {
        const val PARAM_EVENT = "event"
        const val PARAM_TIMESTAMP = "timestamp"
    }

    @Throws(ParamMissingException::class, ParamTypeException::class, JSONException::class)
    override fun handleEvent(request: Request, callback: EventCallback) {
        checkParamType(request.params, PARAM_EVENT, String::class.java)
        checkParamType(request.params, PARAM_TIMESTAMP, Long::class.java, true)
        // When the page sends no timestamp, the event is stamped with the current time in
        // milliseconds.
        val timestamp = request.params!!.optLong(PARAM_TIMESTAMP, System.currentTimeMillis())
        val type = PageLifeCycleEventType.fromEvent(request.params!!.getString(PARAM_EVENT))
        // When fromEvent returns null for the event name, nothing is dispatched, but the page
        // still gets a success response.
        if (type != null) {
            type.setTimestamp(timestamp)
            presenter.dispatchLifeCycleEvent(type)
        }
        sendSuccessResponse(callback)
    }

}
