/*
 * Saves the request's "data" object as JSON text under its "key" in DataStorageManager, so the get
 * handler can parse it back later. The reply is success only when data is an object and saveData
 * returns true.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.webview.biz.processor.datastorage.DataStorageManager

/**
 * @desc: 存储数据供 H5 内使用
 *
 */
@HybridEvent
class DataStorageSetHandler : DataStorageBaseHandler() {
    override fun handle(request: Request, callback: EventCallback) {
        LogUtil.log("set_storage>>>", "request.params: ${request.params}")

        if (!validateRequest(request)) return

        // optJSONObject yields null for a missing field or a non-object value such as a string or
        // array, which takes the failure branch without calling saveData.
        val data = request.params?.optJSONObject("data")
        val key = request.params?.optString("key")
        if (data != null && DataStorageManager.saveData(key, data.toString())) {
            sendSuccessResponse(callback, null)
        } else sendFailure("set storage fail $key")
    }

    companion object
}
