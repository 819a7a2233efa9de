/*
 * Book entry read from JSON by its SerializedName keys; each field has a default, and statusDesc
 * joins status with wordCountDesc into one display line.
 */
package com.cyvetec.comic.rest.model.API.novel

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

open class NovelBean : BaseModel() {  //书籍bean

    @SerializedName("novelId")
    var novelId = 0L

    @SerializedName("novelName")
    var novelName: String? = null

    @SerializedName("novelImg")
    var novelImg: String? = null

    @SerializedName("novelBrief")
    var novelBrief: String? = null

    @SerializedName("status")//更新(0)/完结(1)
    var status = 0

    @SerializedName("followerCntDesc")
    var followerCntDesc: String? = null

    @SerializedName("chapterDetailPageLink")
    var chapterDetailPageLink: String? = null

    @SerializedName("novelDetailPageLink")
    var novelDetailPageLink: String? = null

    @SerializedName("recentReadTime")
    var recentReadTime: Long = 0L

    /**
     * Fallback shown after the dot in statusDesc if nothing replaces it.
     */
    @SerializedName("wordCountDesc")
    var wordCountDesc: String = "无"

    /**
     * Only status 0 counts as ongoing; any other value gives the finished form, e.g. status 2
     * yields 已完结 · 无.
     */
    val statusDesc: String
        get() {
            return if (status == 0) {
                "连载中 · $wordCountDesc"
            } else {
                "已完结 · $wordCountDesc"
            }
        }

}
