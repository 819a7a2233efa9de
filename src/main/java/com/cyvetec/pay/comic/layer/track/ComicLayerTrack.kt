/*
 * Builds analytics for comic and topic pay layers. getPayStatusText maps the batch pay item's icon
 * type to a status label. trackLayerClick sends a ClickPayPopup event whose parameters combine the
 * click's track param, the topic layer data and the user recharge and VIP figures supplied to
 * KKBRechargeManager.trackRecharge's callback.
 */
package com.cyvetec.pay.comic.layer.track

import com.cyvetec.library.base.utils.ActivityUtils
import com.cyvetec.library.businessbase.util.textOrNone
import com.cyvetec.library.collector.trackcontext.TrackContextLinkManager
import com.cyvetec.library.tracker.KKTracker
import com.cyvetec.library.tracker.TrackContext
import com.cyvetec.pay.comic.layer.base.model.LayerData
import com.cyvetec.pay.comic.layer.track.param.ComicLayerTrackParam
import com.cyvetec.pay.kkb.track.getChargeLastTime
import com.cyvetec.pay.kkb.track.getChargeTotalCnt
import com.cyvetec.pay.kkb.track.getUserLastMonthConsume
import com.cyvetec.pay.kkb.track.getUserTotalConsume
import com.cyvetec.pay.kkb.track.getVipCode
import com.cyvetec.pay.kkb.track.getVipGrade
import com.cyvetec.pay.kkb.track.getVipStatus
import com.cyvetec.pay.kkb.track.hasVip
import com.cyvetec.pay.kkb.track.present.KKBRechargeManager
import com.cyvetec.pay.layer.data.TopicLayerData

/**
 * 漫画付费浮层相关的Track
 */

class ComicLayerTrack {
    companion object {

        fun getPayStatusText(data: LayerData?): String? {
            // Icon type 1 gives 未登录, 2 or 3 give 充值, and 4 gives 付费; any other value, or null data
            // or item, yields null.
            return when (data?.batchPayItem?.getIconType()) {
                1 -> "未登录"
                3, 2 -> "充值"
                4 -> "付费"
                else -> null
            }
        }

        fun trackLayerClick(data: TopicLayerData?, trackParam: ComicLayerTrackParam) {
            // The event is sent from inside the callback, so it fires only when trackRecharge
            // invokes it; null data returns from the lambda without tracking.
            KKBRechargeManager.trackRecharge(null) { track ->
                data ?: return@trackRecharge
                // An invalid activity gets a fresh TrackContext; otherwise the context linked to
                // that activity is reused, so the event joins its trail.
                KKTracker.with(if (ActivityUtils.isActivityInvalid(data?.activity)) TrackContext() else TrackContextLinkManager.findTrackContextByContext(data?.activity))
                        .eventName("ClickPayPopup")
                        .addParam("TriggerPage", "TopicPage")
                        .addParam("ButtonName", trackParam.buttonName.textOrNone())
                        .addParam("ActivityName", trackParam.activityName.textOrNone())
                        .addParam("IsPaySuccess", trackParam.isPaySuccess)
                        .addParam("TopicName", data?.getTopicTitle().textOrNone())
                        .addParam("ChargeAccount", data?.payInfo?.getSelectBatchItem()?.getCurrentPrice())//需要和详情页的文案保持一致
                        .addParam("NoticeType", data?.getBatchPayLabel())
                        .addParam("IsContinueRead", true)
                        .addParam("IsPayOnSale", data?.payInfo?.getSelectBatchItem()?.isPriceRaised() == true)
                        .addParam("LastRechargeTime", track.getChargeLastTime())
                        .addParam("LastPayTime", data?.reportData?.lastBuyDay ?: -2)
                        .addParam("LastMonthConsumeKK", track.getUserLastMonthConsume())
                        .addParam("TotalConsumeKK", track.getUserTotalConsume())
                        .addParam("IsVipAutoPay", track.hasVip())
                        .addParam("VipFateSumAmount", track.getVipCode())
                        .addParam("VipPaymentSumAmount", track.getVipStatus())
                        .addParam("VipBalanceSumAmount", track.getVipGrade())
                        .addParam("IsBalanceEnough", data?.payInfo?.getSelectBatchItem()?.isIconTypeFour() == true)
                        .addParam("IsFreeRight", data?.payInfo?.isVipNewPrivilegeLayer() == true)
                        .addParam("RechargeType", track.getChargeTotalCnt())
                        .addParam("TopicID", data?.topicId)
                        .addParam("SourceModule", data?.getBuyScopeLabel())
                        .track()
            }
        }

    }
}
