/*
 * Describes a recharge-button click: entry point, comic and topic IDs and names, and the user's
 * pay status. createFromLayData fills these from LayerData through the TrackInvalidValueChecker
 * helpers and derives the status from login state and the selected good.
 */
package com.cyvetec.track.entity

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel
import com.dordero.asia.fareast.common.track.utils.TrackInvalidValueChecker.validBoxedLong
import com.dordero.asia.fareast.common.track.utils.TrackInvalidValueChecker.validString
import com.cyvetec.client.library.pay.util.KKPayManager
import com.cyvetec.library.tracker.annotation.CollectKey
import com.cyvetec.pay.comic.layer.base.model.LayerData

/**
 * 充值按钮点击
 */
class RechargeButtonClickModel constructor(
    //入口位置，格式：1.阅读页日，阅读页黑，漫画详情页，漫画详情页漂浮条（只有精选tab），搜索，筛选，up（非精选tab的话题页面，漫画详情页，漂浮条，九宫格，N宫格）2.商店(常驻漂浮条，常态金刚位，长尾位)  3.Vip doc可领位置，4.我的（常态金刚的金币位，总览，常驻金刚位)    5.vip doc点去终端
    @CollectKey(key = "EntranceName") var EntranceName: String = "无",
    //漫画id
    @CollectKey(key = "ComicID") var ComicID: Long = -99999L,
    //漫画名称
    @CollectKey(key = "ComicName") var ComicName: String = "无",
    //话题id
    @CollectKey(key = "TopicID") var TopicID: Long = -99999L,
    //话题名称
    @CollectKey(key = "TopicName") var TopicName: String = "无",
    //支付用户状态
    @PayUserStatusDef
    @CollectKey(key = "PayUserStatus") var PayUserStatus: String = "无"
) : AbroadBaseTrackModel("RechargeButtonClick") {

    companion object {

        /**
         * 从已知数据构建
         *
         * @param data
         * @param EntranceName
         *
         * @return
         */
        fun createFromLayData(data: LayerData?, EntranceName: String?): RechargeButtonClickModel {
            // The cases are checked in order, so a logged-out user is UnLogin whatever the data
            // holds.
            val payStatus: String
            payStatus = when {
                !KKPayManager.isLoggedIn() -> PayUserStatusDef.PayUserStatusUnLogin
                // A null data or selectedGood makes the left side null rather than false, so that
                // case falls through to InsufficientBalance.
                data?.selectedGood?.isGoRechargeCenter() == false -> PayUserStatusDef.PayUserStatusSufficientBalance
                else -> PayUserStatusDef.PayUserStatusInsufficientBalance
            }
            // The mapping crosses over: LayerData's comic ID and name fill the model's topic
            // fields, and its chapter ID and name fill the comic fields.
            val topicId = data?.comicId.validBoxedLong()
            val topicName = data?.comicName.validString()
            val comicId = data?.chapterId.validBoxedLong()
            val comicName = data?.chapterName.validString()
            // The arguments are positional in constructor order, so comicId must come before
            // topicId.
            return RechargeButtonClickModel(
                EntranceName.validString(),
                comicId,
                comicName,
                topicId,
                topicName,
                payStatus
            )
        }
    }

    /**
     * Source-only marker holding the pay-status codes that createFromLayData assigns to
     * PayUserStatus.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PayUserStatusDef {
        companion object {
            const val PayUserStatusUnLogin = "1"
            const val PayUserStatusInsufficientBalance = "2"
            const val PayUserStatusSufficientBalance = "3"
        }
    }
}
