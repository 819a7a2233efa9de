/*
 * Holds one page of the find feed parsed by Gson: a since cursor, server time, theme config,
 * module groups and ad details. The companion turns an already-built card list into a top carousel
 * height, and toString prints the model as JSON.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.business.find.recmd2.CardTransform
import com.cyvetec.comic.business.find.recmd2.adapter.CardListItem
import com.cyvetec.comic.business.find.recmd2.model.FindAdDetailModel
import com.cyvetec.comic.business.find.recmd2.model.GroupViewModel
import com.cyvetec.comic.business.find.recmd2.model.displayRatio
import com.cyvetec.comic.rest.model.API.colorconfig.FindThemeConfig
import com.cyvetec.library.base.Global
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.net.model.BaseModel

/**
 * Feed List Model
 */
data class Find2ListResponse(
    @SerializedName("since")
    var since: Int = 0,

    @SerializedName("server_time")
    var serverTime: Long = 0,

    @SerializedName(value = "tab_config")
    var findThemeConfig: FindThemeConfig?,

    @SerializedName("info_list")
    var groupList: List<GroupViewModel>? = null,

    // 模块广告位对应的广告信息
    @SerializedName("ad_detail")
    var findAdDetailModel: FindAdDetailModel? = null
                       ) : BaseModel() {
    companion object {
        /**
         * Returns 0 for a null or empty list, or when isFilteredType rejects the first card's
         * module type; later cards are never checked.
         */
        fun getTopCarouseHeight(cardList: List<CardListItem>?): Int {
            val firstContentCard = cardList?.firstOrNull() ?: return 0
            val groupViewModel = firstContentCard.groupViewModel
            if (CardTransform.isFilteredType(groupViewModel.moduleType)) {
                val displayRatio = groupViewModel.displayRatio
                // Divides the screen width by the module's display ratio and truncates, so a width
                // of 1080 with ratio 2.0 gives 540.
                return (UIUtil.getScreenWidth(Global.getApplication()) / displayRatio).toInt()
            }
            return 0
        }
    }

    override fun toString(): String {
        // Delegates to the BaseModel JSON form instead of the data class default.
        return super.toJSON()
    }
}
