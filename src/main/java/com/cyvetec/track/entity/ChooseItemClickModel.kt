package com.cyvetec.track.entity

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel
import com.cyvetec.library.tracker.annotation.CollectKey

/**
 * @描述 内容物点击时，需要的字段
 */
class ChooseItemClickModel constructor(
    @CollectKey(key = "KKpackageName") var KKpackageName: String = "无",
    //价格
    @CollectKey(key = "PayPrice") var PayPrice: String = "无",
    //包的id
    @CollectKey(key = "KKpackageId") var KKpackageId: String = "无",
    //包的类型(CoinSubscription\CoinPack\CouponPack\VIPSubscription)
    @CollectKey(key = "KKPackageType") var KKPackageType: String = "无",
    @CollectKey(key = "ModuleName") var ModuleName: String = "无",
    //Popup/Mine
    var CommodityLocation: String = "无"
) : AbroadBaseTrackModel("ChooseItemClick")
