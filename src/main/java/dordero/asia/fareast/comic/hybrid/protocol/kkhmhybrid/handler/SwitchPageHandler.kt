/*
 * Handles a page-switch request from a web page. It reads the required action_type and builds a
 * navigation model from the extra_params JSON. It then hands that model to NavActionHandler,
 * together with reward info, a trigger page and a progress-bar flag. The boolean returned by
 * execute picks the status of the reply sent straight afterwards, and the failure callback can
 * send a separate reply of its own. Every reply is built by buildResult and carries
 * route_source_name and status.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.library.navaction.callback.NavActionSimpleCallback
import com.cyvetec.navigation.action.INavAction
import com.cyvetec.navigation.model.AbstractNavActionModel
import com.cyvetec.navigation.model.RewardExtraInfo
import org.json.JSONObject

@HybridEvent
class SwitchPageHandler : AbsHybridHandler() {

    override fun handleEvent(request: Request, callback: EventCallback) {
        // 是否有 action_type 参数
        checkParamType(request.params, "action_type", Int::class.java)

        // 未传入 Model，给一个默认空 Model 对象
        val navActionModel: INavAction = GsonUtil.fromJson(request.params?.optString("extra_params"), CommonNavActionModel::class.java) ?: CommonNavActionModel()
        // 设置 source_name
        val actionType = request.params!!.getInt("action_type")

        var progressBar = false
        val params = request.params
        if (params != null) {
            // Only the exact value 1 turns the progress bar on; a missing key reads as 0 and
            // leaves it off.
            if (params.optInt("progress_bar") == 1) {
                progressBar = true
            }
        }
        (navActionModel as CommonNavActionModel).setActionType(actionType)

        // 设置页面的 triggerPage
        val triggerPage = parseParams(request).optString("TriggerPage")

        val builder = NavActionHandler.Builder(presenter.getContext()!!, navActionModel)
        val extraInfo = RewardExtraInfo()
        extraInfo.setName(navActionModel.getActivityId())
        extraInfo.setType(navActionModel.getTargetType())
        val shouldShowCommunityGuide = builder.putExtra("nav_action_rewardExtraInfo", extraInfo)
            .putExtra("nav_action_triggerPage", triggerPage)
            .putExtra("nav_action_showProgressBar", progressBar)
            .callback(object : NavActionSimpleCallback() {
                override fun onFailure(sourceType: Int) {
                    super.onFailure(sourceType)
                    // A failure reply uses the callback's sourceType rather than actionType as
                    // route_source_name, with status 1, and is sent apart from the reply after
                    // execute.
                    sendSuccessResponse(buildResult(sourceType, 1))
                }

            })
            .execute()

        // Sent as soon as execute returns, with actionType as route_source_name; for example
        // action_type 5 with a true result gives {"route_source_name":5,"status":3}, and a false
        // result gives status 2.
        sendSuccessResponse(
            buildResult(
                actionType, if (shouldShowCommunityGuide) 3 else 2
            )
        )
    }

    /**
     * TriggerPage sits inside a JSON string under params; a missing, empty or unparseable string
     * yields an empty object, so the caller's optString returns an empty string.
     */
    private fun parseParams(request: Request): JSONObject {
        val json = request.params?.optString("params")
        if (TextUtils.isEmpty(json)) {
            return JSONObject()
        }

        val jsonObject = try {
            JSONObject(json)
        } catch (ex: Exception) {
            JSONObject()
        }
        return jsonObject
    }

    private fun buildResult(routeSource: Int, status: Int): JSONObject {
        return JSONObject().also {
            it.put("route_source_name", routeSource)
            it.put("status", status)
        }
    }

    class CommonNavActionModel : AbstractNavActionModel() {

        /**
         * Gson fills these private fields by their JSON names, and the getters feed the
         * RewardExtraInfo name and type in handleEvent.
         */
        @SerializedName("target_type")
        private var targetType = 0
        @SerializedName("activity_id")
        private var activityId: String? = null

        fun getTargetType(): Int {
            return targetType
        }

        fun getActivityId(): String? {
            return activityId
        }
    }

}
