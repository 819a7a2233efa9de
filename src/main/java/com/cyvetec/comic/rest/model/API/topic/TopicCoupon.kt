package com.cyvetec.comic.rest.model.API.topic

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 专题封面上的优惠角标：文案、文字颜色、背景色、小图标和大图标
 */
@Parcelize
data class TopicCoupon(
    @SerializedName("text") var text: String? = null,
    @SerializedName("text_color") var textColor: String? = null,
    @SerializedName("background_color") var backgroundColor: String? = null,
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("big_icon") var bigIcon: String? = null
) : Parcelable
