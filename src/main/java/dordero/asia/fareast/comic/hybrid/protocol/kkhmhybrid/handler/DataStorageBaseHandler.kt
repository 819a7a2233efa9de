/*
 * Base for data storage handlers at OPEN permission level. It rejects requests with null params
 * with a business error through a shared failure helper.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.library.hybrid.sdk.permission.PermissionLevel

import unnamed.ProtocolError

/**
 * 数据存储基类
 */
open class DataStorageBaseHandler : AbsHybridHandler(PermissionLevel.OPEN) {
    /**
     * Every failure uses the business error code and carries only the given reason text.
     */
    fun sendFailure(failReason: String) {
        sendResponse(ProtocolError.BIZ_ERROR.code, failReason)
    }


    /**
     * The body is empty. As an override inside an open class, it stays open for subclasses to
     * replace.
     */
    override fun handleEvent(request: Request, callback: EventCallback) {
    }

    /**
     * 校验请求是否合法
     */
    fun validateRequest(request: Request): Boolean {
        // Only null params are rejected here; individual fields are not checked.
        if (request.params == null) {
            sendFailure(failReason = "param is null")
            return false
        }
        return true
    }
}
