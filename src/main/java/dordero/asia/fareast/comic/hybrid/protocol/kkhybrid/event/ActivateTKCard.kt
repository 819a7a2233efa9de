/*
 * Passes a hybrid-page request on to FreeFlowManager.activateCard and then answers the caller with
 * an empty ok response that does not depend on anything returned by activation.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event

import com.cyvetec.library.freeflow.FreeFlowManager
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor
import org.json.JSONObject

/**
 *@class ActivateTKCard 发送开卡请求
 **/
class ActivateTKCard(processor: EventProcessor) : Event(processor) {
    companion object {}

    override fun isParamRequired() = false

    override fun handle(callbackName: String?, json: JSONObject?) {
        FreeFlowManager.activateCard(processor.context)
        processor.sendCallback(callbackName, okResponse(null))
    }
}
