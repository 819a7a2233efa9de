package com.dordero.asia.fareast.common.track.model

import com.cyvetec.library.tracker.annotation.CollectKey
import org.json.JSONObject

/**
 * 内容曝光
 */
class ContentViewModel : ContentViewBaseModel("ContentView") {
    /**
     * What the collector gathered for this exposure (KKCollectTrack fills it).
     */
    @Transient
    var collectData: JSONObject = JSONObject()

    /**
     * 模块ID
     */
    @CollectKey(key = "ModuleId")
    private var ModuleId: Long = -99999

    /**
     * 模块名称
     */
    @CollectKey(key = "ModuleName")
    private var ModuleName: String? = "无"

    /**
     * 模块类型
     */
    @CollectKey(key = "ModuleType")
    private var ModuleType: String? = "无"


    /**
     * 模块位置顺序
     */
    @CollectKey(key = "ModulePos")
    private var ModulePos: Int = -99999

    /**
     * 内容ID
     */
    @CollectKey(key = "ContentId")
    private var ContentId: Long = -99999

    /**
     * 内容名称
     */
    @CollectKey(key = "ContentName")
    private var ContentName: String? = "无"

    /**
     * 关联内容Id
     */
    @CollectKey(key = "RelatedContentId")
    private var RelatedContentId: Long = -99999

    /**
     * 关联内容名称
     */
    @CollectKey(key = "RelatedContentName")
    private var RelatedContentName: String? = "无"

    /**
     * Item类型
     */
    @CollectKey(key = "ClkItemType")
    private var ClkItemType: Int = -99999

    /**
     * 头图的资源配置Id
     */
    @CollectKey(key = "BannerId")
    private var BannerId: Long = -99999

    /**
     * 头图的资源配置类型
     */
    @CollectKey(key = "BannerType")
    private var BannerType: String? = "无"

    /**
     * 在同一个Item类型里面的固定位置
     */
    @CollectKey(key = "ItemPos")
    private var ItemPos: Int = -99999

    /**
     * 是否主动筛选
     */
    @CollectKey(key = "IsActivelyFilter")
    private var IsActivelyFilter: Int =  -99999

    /**
     * 一级标签名称
     */
    @CollectKey(key = "FirstLabelName")
    private var FirstLabelName: String? = "无"

    /**
     * 二级标签名称
     */
    @CollectKey(key = "SecondLabelName")
    private var SecondLabelName: String? = "无"
}
