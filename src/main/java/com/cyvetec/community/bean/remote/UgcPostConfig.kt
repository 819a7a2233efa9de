package com.cyvetec.community.bean.remote

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepClass

/**
 * 发文配置
 */
data class UgcPostConfig(
        @SerializedName("allow")
        var allow: Boolean = false,
        /**
         * allow为false的文案提示
         */
        @SerializedName("hint")
        var hint: String? = null
) : IKeepClass
