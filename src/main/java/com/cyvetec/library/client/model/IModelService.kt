package com.cyvetec.library.client.model

import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.community.consume.feed.model.KUniversalModel
import com.cyvetec.community.consume.feed.uilist.track.trackModel.CommonContentSocialTrackDataModel

/**
 * 由业务模块提供的模型服务（ARouter 的 provider）；没有实现注册时调用方退回到自己的默认值
 */
interface IModelService : IProvider {

    /**
     * 为通用 feed 模型生成埋点数据，返回 null 时调用方用自己的默认埋点数据
     */
    fun createTrackDataModel(model: KUniversalModel): CommonContentSocialTrackDataModel?
}
