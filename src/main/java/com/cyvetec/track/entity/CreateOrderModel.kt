package com.cyvetec.track.entity

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel
import com.cyvetec.library.tracker.annotation.CollectKey

/**
 * @描述 中介页上报传入数据
 */
class CreateOrderModel constructor(
    //收款时，生成的订单id
    @CollectKey(key = "OrderId") var OrderId: String = "无",
    @CollectKey(key = "MonetaryUnit") var MonetaryUnit: String = "无",
    @CollectKey(key = "OrderActualAmount") var OrderActualAmount: Double = -99999.0,
    //包的名字
    @CollectKey(key = "KKpackageName") var KKpackageName: String = "无",
    //包的id
    @CollectKey(key = "KKpackageId") var KKpackageId: String = "无",
    //包的类型(CoinSubscription\CoinPack\CouponPack\VIPSubscription)
    @CollectKey(key = "KKPackageType") var KKPackageType: String = "无",
    //Popup/Mine
    var CommodityLocation: String = "无"
) : AbroadBaseTrackModel("CreateOrder")
