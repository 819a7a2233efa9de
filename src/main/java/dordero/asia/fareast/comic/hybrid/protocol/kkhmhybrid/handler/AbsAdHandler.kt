/*
 * Base for ad-related hybrid handlers. It builds status JSON replies and checks the ad_pos_id
 * parameter. A blank ad_pos_id gets error code 1002 with a localized message naming the field.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import android.text.TextUtils

import com.dordero.northus.eng.R
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.base.utils.ResourcesUtils

import dordero.asia.fareast.comic.hybrid.uitls.HybridLogger

import org.json.JSONObject

abstract class AbsAdHandler : AbsHybridHandler() {

    companion object {
        private const val TAG = "AbsAdHandler"
    }

    /**
     * Example: type 2 with extra {"a":1} gives {"status":2,"extra":{"a":1}}.
     */
    fun buildStatusJson(type: Int, extra: JSONObject): JSONObject {
        val result = buildStatusJson(type)
        result.put("extra", extra)
        return result
    }

    fun buildStatusJson(type: Int): JSONObject {
        val result = JSONObject()
        result.put("status", type)
        return result
    }

    override fun isPersistent(): Boolean {
        return true
    }

    /**
     * 检查adPosId入参是否异常
     */
    fun checkAdPosId(request: Request): Boolean {
        val params = request.params
        // optString returns an empty string when the key is absent. Null params make adPosId null,
        // and TextUtils.isEmpty treats null as empty, so both cases fail.
        val adPosId = params?.optString("ad_pos_id")
        // Trimming makes a whitespace-only value such as "  " count as blank.
        val hasPosId = !TextUtils.isEmpty(adPosId?.trim())
        if (!hasPosId) {
            // The field name is passed as the format argument of the localized message.
            val message = ErrorMessage.BLANK_FIELD.let { ResourcesUtils.getString(it.resId, "ad_pos_id") }
            sendResponse(ErrorMessage.BLANK_FIELD.code, message)
            HybridLogger.error(TAG, "ad_pos_id 异常")
            return false
        }
        return true
    }

    /**
     * Pairs a protocol error code with its message resource; the resource is formatted with the
     * field name.
     */
    enum class ErrorMessage(val code: Int, val resId: Int) {
        BLANK_FIELD(1002, R.string.h5_error_message_posid),                // ad_pos_id为空
        ILLEGAL_CONTENT(1003, R.string.h5_error_message_adtype),           // ad_type异常
    }
}
