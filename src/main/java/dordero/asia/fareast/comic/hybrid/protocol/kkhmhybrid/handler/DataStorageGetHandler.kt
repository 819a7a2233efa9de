/*
 * Reads the text stored under the request's "key" in DataStorageManager and returns it to H5 as a
 * JSON object. An empty key gets a BIZ_ERROR reply, and text that does not parse as an object gets
 * a failure reply.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.webview.biz.processor.datastorage.DataStorageManager
import org.json.JSONObject
import unnamed.ProtocolError

/**
 * @desc: 获取 H5 内存储的数据
 *
 */
@HybridEvent
class DataStorageGetHandler : DataStorageBaseHandler() {
    override fun handle(request: Request, callback: EventCallback) {
        LogUtil.log("get_storage>>>", "request.params: ${request.params}")

        if (!validateRequest(request)) return
        val key = request.params?.optString("key")
        if (key.isNullOrEmpty()) {
            sendResponse(ProtocolError.BIZ_ERROR.code, "keyName is null or empty")
            return
        }
        val data = DataStorageManager.getData(key)
        // 约定 H5 只存储 JSON 字符串
        try {
            // JSONObject(data) throws when the stored text is not a JSON object, for example an
            // array text such as [1,2]; the catch turns that into sendFailure with the raw value.
            val result = JSONObject(data)
            sendSuccessResponse(callback, result)
        } catch (e: Exception) {
            sendFailure("the value is not jsonObject $data")
        }
    }

    companion object
}
