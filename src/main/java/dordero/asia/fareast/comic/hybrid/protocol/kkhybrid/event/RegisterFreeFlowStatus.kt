package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event

import com.cyvetec.library.freeflow.FreeFlowManager
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor
import org.json.JSONObject

class RegisterFreeFlowStatus(processor: EventProcessor) : Event(processor) {

    override fun isParamRequired() = false

    // 保存回调名，之后推送流量类型时复用
    private var callbackName : String? = null

    override fun handle(callbackName: String?, json: JSONObject?) {
        // Stored so that sendFlowType can push later flow types to the same callback. Each new
        // handle call replaces it.
        this.callbackName = callbackName
        try {
            val jsonObject = JSONObject()
            jsonObject.put("kkflowtype", FreeFlowManager.getFlowType())
            this.sendResponse(this.callbackName, okResponse(jsonObject))
        }catch (e : Exception){
        }
    }

    /**
     * If handle has not run yet, callbackName is still null. Any exception while building or
     * sending the response is swallowed.
     */
    fun sendFlowType(flowType : String){
        try {
            val jsonObject = JSONObject()
            jsonObject.put("kkflowtype", flowType)
            this.sendResponse(this.callbackName, okResponse(jsonObject))
        }catch (e : Exception){
        }
    }

    companion object
    
}
