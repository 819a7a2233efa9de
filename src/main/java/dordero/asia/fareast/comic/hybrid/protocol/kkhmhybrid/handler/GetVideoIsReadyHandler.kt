/*
 * Answers whether the ad platform reports a loaded ad. It first checks that params exist and that
 * the ad position check passes, then replies with status 1 or 0 in a success response.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.abroad.adapi.AdManager
import com.cyvetec.library.base.utils.ResourcesUtils
import org.json.JSONObject

/**
 * 广告是否加载完毕
 */
@HybridEvent
class GetVideoIsReadyHandler : AbsAdHandler() {

    override fun isUIThread() = true

    override fun handle(req: Request, callback: EventCallback) {
        req.params ?: let {
            sendResponse(ErrorMessage.BLANK_FIELD.code,
                ResourcesUtils.getString(ErrorMessage.BLANK_FIELD.resId, "ad_pos_id"))
            return
        }

        if (!checkAdPosId(req)) return

        val adPosId = req.params!!.getString("ad_pos_id")
        val contextId = req.params!!.optString("context_id")

        // A missing ad platform counts as not ready: the safe call yields null, which is not true,
        // so status becomes 0.
        val isReady: Int = if (AdManager.getInstance().getTradPlusPlatFrom()?.isReady() == true) 1 else 0

        val result = JSONObject()
        result.put("status", isReady)
        sendSuccessResponse(result)
    }
}
