/*
 * Copies the request's text value to the system clipboard as plain text and echoes that same value
 * back to the page in an ok response.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import dordero.asia.fareast.KKMHApp
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor
import org.json.JSONObject

//Hybrid 复制文本
class CopyText(processor: EventProcessor) : Event(processor) {

    override fun isParamRequired() = false

    override fun handle(callbackName: String?, json: JSONObject?) {
        // opt returns null for an absent key, so a missing text field or a null json ends handle
        // with no response.
        val text = json?.opt("text") ?: return
        val clipboard = KKMHApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager?
        val clip = ClipData.newPlainText("text", text.toString())
        clipboard?.setPrimaryClip(clip)
        processor.sendCallback(callbackName, okResponse(text))
    }

    companion object
}
