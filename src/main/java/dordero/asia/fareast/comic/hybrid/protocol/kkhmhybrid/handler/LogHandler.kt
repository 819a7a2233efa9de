/*
 * Writes an H5-supplied message to the native logger under the given business name and tag, and
 * sends no response back.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.client.library.kklog.KKLogger
import com.cyvetec.client.library.kklog.LogLevel
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request

@HybridEvent
class LogHandler : AbsHybridHandler() {
    private companion object {
        private const val PARAM_KEY_LEVEL = "level"
    }

    override fun hasResponse() = false

    override fun handle(req: Request, callback: EventCallback) {
        checkParamType(req.params, PARAM_KEY_LEVEL, Int::class.javaPrimitiveType)
        // A missing biz or tag falls back to WebView or LogProtocol, and a missing level falls
        // back to WARN.
        val business = req.params?.optString("biz", null) ?: "WebView"
        val tag = req.params?.optString("tag", null) ?: "LogProtocol"
        val level = req.params?.optInt(PARAM_KEY_LEVEL, LogLevel.WARN.level)
        val content = req.params?.optString("content")

        // Empty content, or null params, stops here, so level is never null by the time the when
        // below runs.
        if (content.isNullOrEmpty()) return
        val logger = KKLogger.of(business)
        // A level that matches none of the four LogLevel values is dropped silently.
        when (level) {
            LogLevel.DEBUG.level -> logger.d(tag, content)
            LogLevel.INFO.level -> logger.i(tag, content)
            LogLevel.WARN.level -> logger.w(tag, content)
            LogLevel.ERROR.level -> logger.e(tag, content)
        }
    }
}
