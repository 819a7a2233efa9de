/*
 * Reports the state of the system permissions listed in the request's "type_list". Only type 1 is
 * recognised, answered as notification_state 1 or 0, and other types are skipped. A missing or
 * empty list gets BAD_REQUEST.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.permission.PermissionHelper
import org.json.JSONException
import org.json.JSONObject
import unnamed.ProtocolError

@HybridEvent
class GetSystemPermissionHandler : AbsHybridHandler() {
    @Throws(JSONException::class)
    override fun handle(request: Request, callback: EventCallback) {
        val params = request.params
        val typeJsonArray = params?.optJSONArray(TYPE_LIST)
        // type_list 不能为空
        if (typeJsonArray == null || typeJsonArray.length() == 0) {
            sendResponse(
                ProtocolError.BAD_REQUEST.code, "请求参数异常！type list 为空"
            )
            return
        }

        val newData = JSONObject()

        // Repeated entries just overwrite the same key.
        for (i in 0 until typeJsonArray.length()) {
            // get(i) returns the raw element, compared by equality with the Int constant, so a
            // string "1" does not match.
            when (typeJsonArray.get(i)) {
                TYPE_NOTIFICATION -> {
                    newData.put(NOTIFICATION_STATE, if (PermissionHelper.canNotify(presenter.getContext()!!)) 1 else 0)
                }
            }
        }
        sendSuccessResponse(newData)
    }

    companion object {
        private const val TYPE_LIST = "type_list"

        private const val NOTIFICATION_STATE = "notification_state"

        private const val TYPE_NOTIFICATION = 1
    }


}
