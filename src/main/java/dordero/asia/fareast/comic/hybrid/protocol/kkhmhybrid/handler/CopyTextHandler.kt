/*
 * Copies the "text" parameter to the system clipboard and echoes it back. The type is validated
 * first. A missing clipboard service gives a client error and ends handling. On success, the reply
 * is {"text": <copied text>}.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.library.hybrid.sdk.exception.ParamMissingException
import com.library.hybrid.sdk.exception.ParamTypeException

import dordero.asia.fareast.KKMHApp

import org.json.JSONException
import org.json.JSONObject

import unnamed.ProtocolError

/**
 * 复制文字到剪切板
 */
@HybridEvent
class CopyTextHandler : AbsHybridHandler() {

    @Throws(ParamMissingException::class, ParamTypeException::class, JSONException::class)
    override fun handleEvent(request: Request, callback: EventCallback) {
        // The type is checked before getString reads the value.
        checkParamType(this, request.params, "text", String::class.java, false)
        val text = request.params!!.getString("text")

        // The safe cast yields null if the service is unavailable or not a ClipboardManager, and
        // that case is reported as a client error.
        val clipboard = KKMHApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        if (clipboard == null) {
            sendResponse(ProtocolError.CLIENT_ERROR.code, "获取CLIPBOARD_SERVICE失败")
            return
        }
        // "text" is the clip's label; the copied content is the text variable.
        val clip = ClipData.newPlainText("text", text)
        if (clip != null) {
            clipboard.setPrimaryClip(clip)
        }
        val result = JSONObject()
        result.put("text", text)
        // The reply is sent even when no clip was set.
        sendSuccessResponse(result)
    }

    companion object {
    }
}
