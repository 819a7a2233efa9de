/*
 * Describes one hot search word mapped from JSON keys: its id, title, icon URL, navigation action
 * and heat count, with getJoinSourceLabel turning the numeric join source into a display label.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

data class SearchHotWord(
    @SerializedName("id")
    var id: Long = 0,

    @SerializedName("title")
    var title: String?,

    @SerializedName("display_icon_url")
    var iconUrl: String?,

    @SerializedName("action_type")
    var action: ParcelableNavActionModel?,

    @SerializedName("heat_count")
    var heatCount: Long,

    @SerializedName("join_source")
    var joinSource: Int?
) : BaseModel() {
    companion object {
        const val SOURCE_ARTIFICIAL = 1// 人工干预
        const val SOURCE_MACHINE = 2// 机算
    }

    /**
     * Gives "人工" for SOURCE_ARTIFICIAL (1), "机算" for SOURCE_MACHINE (2), and null for a null or
     * any other joinSource.
     */
    fun getJoinSourceLabel(): String? {
        if (joinSource == SOURCE_ARTIFICIAL) {
            return "人工"
        } else if (joinSource == SOURCE_MACHINE) {
            return "机算"
        }
        return null
    }
}
