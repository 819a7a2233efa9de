package com.cyvetec.comic.rest.model.API.topicnew

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

/**
 * 漫画运营标签
 */
class MarketingInfo(

    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("width")
    var iconWidth: Int = 0,
    @SerializedName("height")
    var iconHeight: Int = 0,
    @SerializedName("color")
    var color: String? = null,
    @SerializedName("behind_icon")
    var behindIcon: String? = null,
    @SerializedName("button_text")
    var buttonText: String? = null,
    /*
     * 运营标签跳转参数
     */
    @SerializedName("action")
    var action: ParcelableNavActionModel? = null,

    /**
     * 预约信息
     */
    @SerializedName("appointment_detail")
    var appointmentDetail: AppointmentDetail? = null,

    /**
     * marketing_type_detail
     */
    @SerializedName("marketing_type_detail")
    var marketing: Market? = null
) : BaseModel()
