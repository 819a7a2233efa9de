/*
 * Reports whether system notifications are enabled for the app, as status 1 or 0.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.base.utils.SystemUtils
import org.json.JSONObject

/**
 * 推送通知开关
 */
@HybridEvent
class OpenPushHandler : AbsHybridHandler() {

    override fun handle(req: Request, callback: EventCallback) {
        // Requires a non-null presenter context, because the `!!` throws otherwise.
        val status = if (SystemUtils.isNotificationEnabled(presenter.getContext()!!)) 1 else 0
        val jsonObject = JSONObject()
        jsonObject.put("status", status)
        sendSuccessResponse(callback, jsonObject)
    }

}
