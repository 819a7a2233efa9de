package com.cyvetec.community.bean.local

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepWholeClass
import kotlinx.parcelize.Parcelize

/**
 * @param name     每批次名称
 * @param page     每批次页数
 * @param selected 每批次是否被选中
 */
@Parcelize
data class ComicVideoBatchTab constructor(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("page")
    var page: Int = 0,
    @SerializedName("selected")
    var selected: Boolean) : Parcelable, IKeepWholeClass
