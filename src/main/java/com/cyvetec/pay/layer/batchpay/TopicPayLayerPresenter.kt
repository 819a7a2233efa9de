/*
 * Starts a purchase from the topic pay layer. payAction can first ask the user to confirm in a
 * dialog that can't be cancelled. processRealPay then reads the selected batch item from the
 * layer's pay info and does one of two things: builds a batch pay parameter for
 * ComicPayManager.payTopicComic, or logs a button click and opens the recharge flow. The
 * TopicLayerData passed in carries the activity, pay info and report data used along the way.
 */
package com.cyvetec.pay.layer.batchpay

import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.ui.KKDialog
import com.cyvetec.pay.comic.consume.present.ComicPayManager
import com.cyvetec.pay.comic.layer.helper.ComicActionHelper
import com.cyvetec.pay.comic.layer.track.ComicLayerTrack
import com.cyvetec.pay.comic.layer.track.param.ComicLayerTrackParam
import com.cyvetec.pay.comic.util.fillPayParam
import com.cyvetec.pay.layer.data.TopicLayerData

class TopicPayLayerPresenter : BasePresent() {
    fun payAction(data: TopicLayerData?, needConfirm: Boolean, buttonText: String) {
        if (null == data) return
        if (needConfirm) {
            // When confirmation is requested but there is no activity, the elvis returns from
            // payAction, so no dialog appears and nothing is paid.
            KKDialog.Builder(data.activity ?: return)
                    .setTitle("是否继续购买")
                    .setMessage("当前漫画处于免费状态，是否仍要购买？")
                    .setCancelable(false).setCanceledOnTouchOutside(false)
                    .setNegativeButton("取消")
                    .setPositiveButton("继续购买") { dialog, _ ->
                        dialog.dismiss()
                        processRealPay(data, buttonText)
                    }
                    .show()
        } else {
            processRealPay(data, buttonText)
        }
    }

    private fun processRealPay(data: TopicLayerData, buttonText: String) {
        val payInfo = data.payInfo ?: return
        with(payInfo) {
            // If there is no pay info or no selected batch item, the method ends silently without
            // tracking anything.
            val selectBatchItem = getSelectBatchItem() ?: return
            val status = selectBatchItem.icon?.status
            // 图标状态为4时直接发起批量支付，否则走通用购买流程
            if (status != null && status == 4) {
                // Balance and coupon are both turned off on this parameter before the report data
                // and tracking labels are filled in.
                val param = this.toComicPayParam(true, null).apply {
                    useBalance = false
                    useCoupon = false
                }
                data.reportData.fillPayParam(param, selectBatchItem)
                param.trackSource = "专题页批量购买"
                param.sensorData = "TopicPage"
                param.cardType = data.getBuyScopeLabel()
                ComicPayManager.payTopicComic(data, param)
            } else {
                ComicLayerTrack.trackLayerClick(data, ComicLayerTrackParam().apply {
                    this.buttonName = "购买BTN"
                    this.activityName = buttonText

                })
                ComicActionHelper.startTopicRecharge(data)
            }

        }
    }
}
