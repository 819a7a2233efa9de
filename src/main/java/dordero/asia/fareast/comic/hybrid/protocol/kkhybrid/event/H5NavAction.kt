/*
 * Turns a hybrid page's actionTarget JSON into a Banner and hands it to NavActionHandler to open
 * the target page. handle turns the actionTarget object back into a string and parses it with
 * Gson. navigate then picks the extras according to actionType and executes the builder. When
 * parsing yields null, handle only logs it. In every case, no callback response is sent.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event

import android.text.TextUtils
import com.cyvetec.comic.comicdetails.model.SourceData
import com.cyvetec.comic.rest.model.Banner
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.navigation.model.RewardExtraInfo
import com.cyvetec.pay.model.TargetTagParam
import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor
import org.json.JSONObject

/**
 * H5页面导航路由
 * @packageName dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event
 */
class H5NavAction(processor: EventProcessor) : Event(processor) {
    override fun handle(callbackName: String?, json: JSONObject?) {
        val actionJson = json?.optJSONObject("actionTarget")?.toString()
        LogUtil.log("H5NavAction", "GetJson string is -> $actionJson")
        GsonUtil.fromJson(actionJson, Banner::class.java)?.let { banner ->
            navigate(banner)
        } ?: LogUtil.e("H5NavAction", "json to action is null -> $actionJson => null")
    }

    /**
     * nav to page by banner
     */
    private fun navigate(banner: Banner) {
        val defaultTriggerPage = "HybridPage"
        // For actionType 22, targetTag is parsed as TargetTagParam JSON to forward its topicId and
        // triggerPage. If that parse gives null, only the HybridPage trigger page is passed.
        if (banner.actionType == 22) {
            var param = GsonUtil.fromJson(banner.targetTag, TargetTagParam::class.java)
            if (param != null) {
                NavActionHandler.Builder(processor.context, banner)
                        .putExtra("nav_action_topicId", param.topicId)
                        .putExtra("nav_action_triggerPage", param.triggerPage)
                        .execute()
            } else {
                NavActionHandler.Builder(processor.context, banner)
                        .putExtra("nav_action_triggerPage", defaultTriggerPage).execute()
            }
        } else {
            // Other types pass banner.triggerPage, or HybridPage when that value is null or empty.
            // They also pass source data built from the banner's module fields.
            var sourceData = SourceData.create().sourceModule(banner.sourceModule).sourceTabModuleType(banner.tabModuleType)
            var builder = NavActionHandler.Builder(processor.context, banner)
                    .putExtra("nav_action_triggerPage", if (TextUtils.isEmpty(banner.triggerPage)) defaultTriggerPage else banner.triggerPage)
                    .putExtra("nav_action_sourceData", sourceData)
            // The banner's activityId and targetType become the reward info's name and type.
            var info = RewardExtraInfo().apply {
                setName(banner.activityId)
                setType(banner.targetType)
            }
            builder.putExtra("nav_action_rewardExtraInfo", info)
            builder.execute()
        }
    }

    companion object
}
