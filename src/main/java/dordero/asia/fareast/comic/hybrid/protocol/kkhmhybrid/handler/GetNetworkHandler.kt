/*
 * Reports the phone's connection to H5 as {"network": {"status", "type", "operators"},
 * "authorize": 1}. getNetworkInfo sits in the companion, so the object can be built without a
 * request; handle only sends it.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.base.utils.NetworkUtil
import com.cyvetec.library.base.utils.TextUtil
import org.json.JSONObject

/**
 * 获取手机联网相关信息
 */
@HybridEvent
class GetNetworkHandler : AbsHybridHandler() {
    companion object {

        fun getNetworkInfo(): JSONObject {
            val json = JSONObject()
            val network = JSONObject()
            val networkType = NetworkUtil.getNetworkType()
            // "WIFI" gives status 1 with type "wifi", and "Mobile" gives status 1 with a
            // generation type. Any other name, including null, gives status 0 with type "none".
            if ("WIFI" == networkType) {
                network.put("status", 1)
                network.put("type", "wifi")
            } else if ("Mobile" == networkType) {
                network.put("status", 1)
                val mobileNetworkType = NetworkUtil.getMobileNetworkType()
                // A generation name outside these five strings leaves "type" unset, so the reply
                // then has status 1 and no type field. "unknown" maps to "none".
                when (mobileNetworkType) {
                    "2G" -> {
                        network.put("type", "2g")
                    }
                    "3G" -> {
                        network.put("type", "3g")
                    }
                    "4G" -> {
                        network.put("type", "4g")
                    }
                    "5G" -> {
                        network.put("type", "5g")
                    }
                    "unknown" -> {
                        network.put("type", "none")
                    }
                }
            } else {
                network.put("status", 0)
                network.put("type", "none")
            }
            val operators = NetworkUtil.getOperators()
            network.put("operators", TextUtil.nullToEmpty(operators))
            json.put("network", network)
            // authorize is fixed at 1 here, unlike GetSysInfoHandler, which derives it from a
            // runtime permission.
            json.put("authorize", 1)
            return json
        }
    }

    override fun handle(request: Request, callback: EventCallback) {
        sendSuccessResponse(callback, getNetworkInfo())
    }


}
