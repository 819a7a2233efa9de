package com.cyvetec.comic.librarybusinesscomicbase

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepWholeClass
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

/**
 *
 * 便捷入口对象
 */
data class VipOperationLabel(
    @SerializedName("text")
    val text: String? = null,//文案
    @SerializedName("action_type")
    val actionTarget: ParcelableNavActionModel? = null//跳转链接
) : IKeepWholeClass
