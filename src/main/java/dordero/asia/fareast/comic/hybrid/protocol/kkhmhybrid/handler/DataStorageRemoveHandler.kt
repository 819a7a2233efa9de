/*
 * Deletes the value stored under the request's "key" through DataStorageManager. The reply is an
 * empty success or a failure, chosen only by the Boolean that removeData returns.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.webview.biz.processor.datastorage.DataStorageManager

/**
 * @desc: 删除数据
 *
 */
@HybridEvent
class DataStorageRemoveHandler : DataStorageBaseHandler() {
    override fun handle(request: Request, callback: EventCallback) {
        LogUtil.log("remove_storage>>>", "request.params: ${request.params}")

        if (!validateRequest(request)) return

        // No empty-key check is made here, unlike the get handler. optString gives "" for a
        // missing key, and a null params gives null; either goes straight to removeData.
        val key = request.params?.optString("key")
        val result = DataStorageManager.removeData(key)
        if (result) sendSuccessResponse(callback, null)
        else sendFailure("remove storage fail")
    }
}
