package com.cyvetec.track.entity

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel
import com.cyvetec.library.tracker.annotation.CollectKey

/**
 *    充值结果页明细
 */

class RechargeResultModel constructor(OrderId: String = "无",
                                      KKpackageId: String = "无",
                                      MonetaryUnit: String = "无",
                                      OrderActualAmount: Double = -99999.0,
                                      PaymentChannel: String = "无",
                                      PaymentPlatform: String = "无",
                                      RechargeFailureReason: String = "无",
                                      KKpackageName: String = "无",
                                      IsPaySuccessful: Int = -99999,
                                      KKPackageType: String = "无",
                                      CommodityLocation: String = "无")
    : AbroadBaseTrackModel("RechargeResult") {

    /**
     * 	订单号
     */
    @CollectKey(key = "OrderId")
    var OrderId = OrderId

    /**
     * 	充值项目ID
     */
    @CollectKey(key = "KKpackageId")
    var KKpackageId = KKpackageId

    /**
     * 	货币单位
     */
    @CollectKey(key = "MonetaryUnit")
    var MonetaryUnit = MonetaryUnit

    /**
     * 	用户实际支付充值金额
     */
    @CollectKey(key = "OrderActualAmount")
    var OrderActualAmount = OrderActualAmount

    /**
     * 支付渠道
     */
    @CollectKey(key = "PaymentChannel")
    var PaymentChannel = PaymentChannel

    /**
     *
     * 支付平台
     */
    @CollectKey(key = "PaymentPlatform")
    var PaymentPlatform = PaymentPlatform

    /**
     *
     * 充值失败原因
     */
    @CollectKey(key = "RechargeFailureReason")
    var RechargeFailureReason = RechargeFailureReason

    /**
     *
     * 充值项目规格
     */
    @CollectKey(key = "KKpackageName")
    var KKpackageName = KKpackageName

    /**
     *
     * 是否充值成功
     */
    @CollectKey(key = "IsPaySuccessful")
    var IsPaySuccessful = IsPaySuccessful


    /**
     * 充值商品类型
     */
    @CollectKey(key = "KKPackageType")
    var KKPackageType = KKPackageType

    /**
     *
     * 商品位置
     */
    var CommodityLocation = CommodityLocation
}
