package com.cyvetec.comic.lib.message.model

import com.google.gson.annotations.SerializedName

/**
 * 额外对象
 */
data class TargetExtraInfo (@SerializedName(value = "kkb_message") private var kkbActivityName: String? = null)
