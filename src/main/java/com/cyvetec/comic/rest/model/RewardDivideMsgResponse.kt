package com.cyvetec.comic.rest.model

import com.google.gson.annotations.SerializedName

/**
 * 划分收益
 */
data class RewardDivideMsgResponse(
    @SerializedName("biz_type")
    var bizType: Int?,
    @SerializedName("subtype")
    val subType: Int,
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subTitle: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("button")
    val button: RewardToastButton?,
    @SerializedName("user")
    val user: RewardUser?)
