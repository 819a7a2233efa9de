/*
 * Declares that it needs no parameters, but handle has an empty body, so a call does no work in
 * this class.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor
import org.json.JSONObject

class CouponListEvent(processor: EventProcessor) : Event(processor) {
    override fun isParamRequired() = false

    override fun handle(callbackName: String?, json: JSONObject?) {

    }

    companion object
}
